/*
 * Publishes login status as a StateFlow and the current user as LiveData, both read from the
 * profile repository. updateLoginState re-reads the login flag, then either collects fresh user
 * info or clears the user and calls the login repository's logout.
 */
package ir.telsano.tmk.ui.main.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bh.Resource
import ch.Event
import ch.UserInfo
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import vh.LoginRepository
import vh.ProfileRepository

class AccountViewModel(
    private val profileRepository: ProfileRepository,
    private val loginRepository: LoginRepository
) : BaseViewModel() {

    private val _userInfoLD = MutableLiveData<UserInfo?>()

    val userInfoLD: LiveData<UserInfo?> = _userInfoLD

    /**
     * Seeded once at construction, so later login changes appear only after updateLoginState runs.
     */
    private val _loginState = MutableStateFlow(isLoggedIn())
    val loginState: StateFlow<Boolean> = _loginState

    fun updateLoginState() {
        _loginState.value = isLoggedIn()
      if (loginState.value) getUserInfo() else {
          _userInfoLD.value = null
          logout()
      }

    }

    private fun logout() {
        loginRepository.logout()
    }

    /**
     * Each call launches another collector; collectLatest drops unfinished handling when a newer
     * emission arrives.
     */
    fun getUserInfo() = viewModelScope.launch {
        profileRepository.fetchUserInfo().collectLatest {
            if (it is Resource.Success) {
                val userInfo = (it.data as Event<UserInfo?>).getContent()
                // A null content keeps the previously published user.
                if (userInfo != null)
                    _userInfoLD.value = userInfo
            }
        }
    }

    fun isLoggedIn() = profileRepository.isLoggedIn()

    fun clearProfile() {
        profileRepository.clear()
    }
}
