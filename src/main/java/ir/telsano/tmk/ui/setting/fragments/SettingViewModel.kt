/*
 * Runs settings and account requests on viewModelScope and publishes each kind of result on its
 * own LiveData. Each action method starts a coroutine that either collects a repository Flow,
 * writing every emitted ApiResult into the matching MutableLiveData, or assigns the single value
 * returned for user info. Screens observe results through getters that expose read-only LiveData,
 * so a result reaches only observers of that call's LiveData. Results are set via value
 * assignment, which LiveData allows only on the main thread; viewModelScope launches on the main
 * dispatcher.
 */
package ir.telsano.tmk.ui.setting.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import app.model.ActiveSessionUserResponse
import app.model.AuthUserResponse
import app.model.SubtitlesResponse
import kotlinx.coroutines.launch
import repository.SettingRepository
import repository.UserRepository

class SettingViewModel(private val settingRepository: SettingRepository, private val userRepository: UserRepository) : ErrorViewModel() {

    private val _userInfoLD = MutableLiveData<ApiResult<ApiResponse<AuthUserResponse>>>()
    private val _activeSessionsLD = MutableLiveData<ApiResult<ListResponse<ActiveSessionUserResponse>>>()
    private val _deleteSessionsLD = MutableLiveData<ApiResult<ListResponse<ActiveSessionUserResponse>>>()
    private val _updatePasswordLD = MutableLiveData<ApiResult<ListResponse<ActiveSessionUserResponse>>>()
    private val _subtitlesLD = MutableLiveData<ApiResult<ApiResponse<SubtitlesResponse>>>()
    private val _updateSubtitlesLD = MutableLiveData<ApiResult<ApiResponse<SubtitlesResponse>>>()


    /**
     * @param updatePassword is new password
     */
    fun updatePassword(updatePassword: String) = viewModelScope.launch {
        // Each emission replaces the previous value, and active observers are notified of every
        // one in order.
        settingRepository.updatePassword(updatePassword).collect {
            _updatePasswordLD.value = it
        }

    }

    /**
     * @param stylePosition is style position of subtitle
     * @param sizePosition is size position of subtitle
     */
    fun updateSubtitleConfig(stylePosition: String, sizePosition: String) = viewModelScope.launch {
        settingRepository.updateSubtitleConfig(stylePosition, sizePosition).collect {
            _updateSubtitlesLD.value = it
        }
    }

    /**
     * Returns the mutable instance typed as LiveData, so callers can observe but not set values.
     */
    fun getUpdateSubtitlesLiveData(): LiveData<ApiResult<ApiResponse<SubtitlesResponse>>> {
        return _updateSubtitlesLD
    }

    fun getUserInfo() = viewModelScope.launch {
        // Assigned once, after the call returns, so observers see no intermediate states for this
        // request.
        _userInfoLD.value = userRepository.getUserInfo()
    }

    fun getUserInfoLiveData(): LiveData<ApiResult<ApiResponse<AuthUserResponse>>> {
        return _userInfoLD
    }


    /**
     * @param sessionId is id each session
     */
    fun deleteActiveSession(sessionId: Int) = viewModelScope.launch {
        // The result goes only to the delete LiveData; the active sessions list is not refreshed
        // unless getActiveSession is called again.
        settingRepository.deleteActiveSession(sessionId).collect {
            _deleteSessionsLD.value = it
        }
    }

    /**
     * Each call launches a new coroutine, so repeated calls run concurrently and whichever emits
     * last sets the value.
     */
    fun getActiveSession() = viewModelScope.launch {
        settingRepository.getActiveSession().collect {
            _activeSessionsLD.value = it
        }
    }

    fun getActiveSessionsLiveData(): LiveData<ApiResult<ListResponse<ActiveSessionUserResponse>>> {
        return _activeSessionsLD
    }

    fun getDeleteSessionsLiveData(): LiveData<ApiResult<ListResponse<ActiveSessionUserResponse>>> {
        return _deleteSessionsLD
    }

    fun getSubtitles() = viewModelScope.launch {
        settingRepository.getSubtitles().collect {
            _subtitlesLD.value = it
        }
    }

    fun getSubtitlesLiveData(): LiveData<ApiResult<ApiResponse<SubtitlesResponse>>> {
        return _subtitlesLD
    }

    fun getUpdatePasswordLiveData(): LiveData<ApiResult<ListResponse<ActiveSessionUserResponse>>> {
        return _updatePasswordLD
    }
}
