package ir.telsano.tmk.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.ProfileRepository
import repository.UserRepository

/**
 * Sends the stored FCM token to the server when a user is logged in.
 */
class MainActivityViewModel(
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    fun updateFcmToken() {
        val token = userRepository.getFcmToken()
        if (profileRepository.isLoggedIn() && !token.isNullOrEmpty()) {
            viewModelScope.launch { userRepository.updateUserFCM(token) }
        }
    }
}
