/*
 * Builds a profile update from form values plus the avatar and picture URL held here, then
 * publishes each repository result to observers through LiveData. Set avatar or pictureUrl before
 * calling updateUserData, because the request reads them when the coroutine runs.
 */
package ir.telsano.tmk.ui.profile.edit

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bh.Resource
import ch.ApiResponse
import ch.Avatar
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import vh.ProfileRepository
import vh.UserRepository
import yg.UpdateUserRequest

class EditProfileViewModel(
    private val editProfileRepository: ProfileRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Written only from viewModelScope, whose main dispatcher permits setting value directly.
     */
    private val _updateResponseLD: MutableLiveData<Resource<ApiResponse<Unit>>> = MutableLiveData()
    val updateResponse: LiveData<Resource<ApiResponse<Unit>>> get() = _updateResponseLD

    var avatar: Avatar? = null
    /**
     * Compose state, so UI reading it recomposes on change.
     */
    var pictureUrl: String by mutableStateOf("")

    var birthday by mutableStateOf("")

    fun updateUserData(name: String, email: String, birthdate: String): Job = viewModelScope.launch {
        // Only the id is sent, and it is null when no avatar is chosen.
        val avatar = avatar?.id
        // Fields not passed here keep the request's default values.
        val updateUserRequest =
            UpdateUserRequest(name, email = email, birthdate = birthdate, avatar = avatar, pictureUrl = pictureUrl)
        // Each emitted Resource replaces the previous LiveData value, so observers see the latest
        // state.
        editProfileRepository.updateProfile(updateUserRequest).collectLatest {
            _updateResponseLD.value = it
        }
    }

}
