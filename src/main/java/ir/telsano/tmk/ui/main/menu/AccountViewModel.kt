/*
 * Tracks whether the user is logged in and loads their profile for the account menu. loginState is
 * seeded from the profile repository at construction. refreshLoginState reads it again, then
 * either fetches user info into userInfoLD or clears that LiveData and removes the stored user id
 * through the login repository.
 */
package ir.telsano.tmk.ui.main.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.model.AuthUserResponse
import repository.LoginRepository
import repository.ProfileRepository
import app.remote.response.ApiResponse

class AccountViewModel(private val profileRepository: ProfileRepository, private val loginRepository: LoginRepository) :
    ErrorViewModel() {

    private val _userInfoLD: MutableLiveData<AuthUserResponse?> = MutableLiveData()
    val userInfoLD: LiveData<AuthUserResponse?> = _userInfoLD

    private val _loginState = MutableStateFlow(isLoggedIn())
    val loginState: StateFlow<Boolean> = _loginState

    fun refreshLoginState() {
        _loginState.value = isLoggedIn()
        // Reads the value set just above, so the branch acts on the fresh login check.
        if (loginState.value) {
            loadUserInfo()
        } else {
            _userInfoLD.value = null
            logout()
        }
    }

    fun logout() {
        loginRepository.clearUserId()
    }

    fun loadUserInfo() = viewModelScope.launch {
        profileRepository.getUserInfo().collect { value: ApiResult<ApiResponse<AuthUserResponse>> ->
            if (value is ApiResult.Ok) {
                // Only a successful response with non-null data updates the LiveData. Errors,
                // exceptions and null data keep the previous value.
                value.body.data?.let { _userInfoLD.value = it }
            }
        }
    }

    fun isLoggedIn(): Boolean {
        return profileRepository.isLoggedIn()
    }

    fun clearProfile() {
        profileRepository.clearSession()
    }
}
