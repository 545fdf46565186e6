/*
 * Loads and updates the user's profile through ProfileRepository. Each public call launches a
 * coroutine in viewModelScope that collects the repository's flow and sets every emitted ApiResult
 * on its own LiveData: avatars, statistics, user info or update result. refreshProfile only clears
 * the repository's session and starts no reload.
 */
package ir.telsano.tmk.ui.profile

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData as z_2
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import request.body.UserUpdateData
import app.model.AuthUserResponse
import app.model.GroupItem
import app.model.UserStatistics
import repository.ProfileRepository

class ProfileViewModel(
    private val profileRepository: ProfileRepository
) : ErrorViewModel() {
    private val avatarListLD = z_2<ApiResult<ListResponse<GroupItem>>>()
    private val userStaticsLD = z_2<ApiResult<ApiResponse<UserStatistics>>>()
    private val userInfoLD = z_2<ApiResult<ApiResponse<AuthUserResponse>>>()
    private val updateUserLD = z_2<ApiResult<ApiResponse<Any>>>()

    /**
     * These getters return the MutableLiveData objects themselves, so callers can also set values
     * on them.
     */
    val updateUserLiveData get() = updateUserLD
    val userInfoLiveData get() = userInfoLD
    val userStaticsLiveData get() = userStaticsLD
    val avatarListLiveData get() = avatarListLD

    fun updateUserData(profileAvatar: String) =
        viewModelScope.launch {
            // Only the last argument carries the avatar and every other field is null, so this
            // call changes the avatar alone.
            profileRepository.updateUserData(
                UserUpdateData(
                    null,
                    null, null, null, null,
                    null, null, profileAvatar
                )
            ).collect { updateUserLiveData.setValue(it) }
        }

    fun getAvatars() =
        viewModelScope.launch {
            profileRepository.getAvatars()
                .collect {
                    avatarListLiveData.setValue(it)
                }
        }

    fun getUserInfo() =
        viewModelScope.launch {
            profileRepository.getUserInfo().collect {
                userInfoLiveData.setValue(it)
            }
        }

    fun getUserStatics() =
        viewModelScope.launch {
            profileRepository.getUserStatics().collect {
                userStaticsLiveData.setValue(it)
            }
        }

    /**
     * Nothing is refetched here, so the screen has to call the get methods again to show new data.
     */
    fun refreshProfile() {
        profileRepository.clearSession()
    }
}
