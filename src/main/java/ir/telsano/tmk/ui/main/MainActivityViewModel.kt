package ir.telsano.tmk.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.ProfileRepository
import repository.UserRepository

/**
 * Sends the device's FCM token to the server for a logged-in user. The repository stores a token
 * once the server accepts it, so a token already accepted is not sent again.
 */
class MainActivityViewModel(
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    fun updateFcmToken(token: String) {
        if (profileRepository.isLoggedIn() && token != userRepository.getFcmToken()) {
            viewModelScope.launch { userRepository.updateUserFCM(token) }
        }
    }
}
