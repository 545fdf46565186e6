/*
 * Fetches notification pages from the repository and passes each result to the activity through
 * LiveData. It also reports whether the user is logged in.
 */
package ir.telsano.tmk.ui.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import app.model.NotificationResponse
import repository.NotificationRepository
import repository.ProfileRepository
import app.remote.response.ListResponse

class NotificationViewModel(
    private val notificationRepository: NotificationRepository,
    private val profileRepository: ProfileRepository
) : ErrorViewModel() {


    private val _notifications =
        MutableLiveData<ApiResult<ListResponse<NotificationResponse>>>()

    val notificationsLiveData: LiveData<ApiResult<ListResponse<NotificationResponse>>>
        get() = _notifications

    /**
     * Each call starts its own coroutine and passes every value collected from the repository's
     * flow into the LiveData.
     */
    fun fetchNotifications(count: Int, page: Int) = viewModelScope.launch {
        val catId = notificationRepository.getNotifications(page, count)
        catId.collect { result ->
            _notifications.value = result
        }
    }

    /**
     * The activity uses this to decide whether a cast link opens the cast screen or the login
     * screen.
     */
    fun isProfileReady() = profileRepository.isLoggedIn()
}
