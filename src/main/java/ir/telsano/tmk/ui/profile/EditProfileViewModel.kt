/*
 * Holds the edit-profile form state and sends profile updates. pictureUrl and birthday are Compose
 * snapshot state, and avatarId chooses whether an avatar goes into the update. updateUserData
 * builds a UserUpdateData and pushes each result the repository emits into _updateResponseLD,
 * which screens read through the read-only updateResponseLiveData.
 */
package ir.telsano.tmk.ui.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData as z_2
import app.remote.response.ApiResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import request.body.UserUpdateData
import app.model.AuthUserResponse
import repository.EditProfileRepository
import repository.UserRepository

class EditProfileViewModel(
    private val editProfileRepository: EditProfileRepository,
    private val userRepository: UserRepository
) : ErrorViewModel() {
    var avatarId: String? = null
    var pictureUrl: String by mutableStateOf("")
    /**
     * Observers get the LiveData type, so only this class can post results.
     */
    val updateResponseLiveData: LiveData<ApiResult<ApiResponse<Any>>>
        get() = _updateResponseLD
    private val _updateResponseLD = z_2<ApiResult<ApiResponse<Any>>>()
    var birthday: String by mutableStateOf("")

    fun updateUserData(name: String, email: String, birthdate: String) = viewModelScope.launch {
        // The avatar is only sent when one has been chosen
        val userUpdateData = if (avatarId.isNullOrEmpty())
            // A null or empty avatarId both leave the avatar slot null.
            UserUpdateData(
                name,
                null, null, email, birthdate,
                null, null, null
            ) else UserUpdateData(
            name,
            null, null, email, birthdate,
            null, null, avatarId
        )
        // viewModelScope runs on the main dispatcher, which setValue requires, and each emission
        // replaces the previous value.
        editProfileRepository.updateUserData(userUpdateData)
            .collect {
                _updateResponseLD.setValue(it)
            }
    }

    private val _userInfoLD = z_2<ApiResult<ApiResponse<AuthUserResponse>>>()
}
