/*
 * Runs the splash screen's startup work and hands results to the screen through LiveData.
 * checkUpdate, getConfig and getUserInfo each launch a coroutine in viewModelScope, await one
 * repository call and store its ApiResult in the matching LiveData. getConfig first turns subtitle
 * styles into stored style items, so configLD is set only after the styles are saved.
 * handleErrorCode clears the session on a 401, and hasProfile reads login state without a
 * coroutine. The launched jobs are returned to the caller, and nothing here orders them.
 */
package ir.telsano.tmk.ui.splash

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.AuthUserResponse
import app.model.CheckUpdate
import app.model.ConfigResponse
import app.model.SubtitlesResponse
import com.bumptech.glide.Glide
import app.remote.response.ApiResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.StyleItems
import ir.telsano.tmk.utils.network.ApiResult
import app.utils.AppUtils
import repository.ConfigRepository
import repository.ProfileRepository
import repository.SplashRepository
import repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
    private val splashRepository: SplashRepository,
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    private val configRepository: ConfigRepository
) : ErrorViewModel() {

    /**
     * Holds the latest config result, whether Ok or an error, for the screen to observe.
     */
    val configLD = MutableLiveData<ApiResult<ApiResponse<ConfigResponse>>>()
    val checkUpdateLD = MutableLiveData<ApiResult<ApiResponse<CheckUpdate>>>()
    val userLD = MutableLiveData<ApiResult<ApiResponse<AuthUserResponse>>>()

    // Converts the subtitle style colors to hex, writes them back and stores them as style items.
    private fun saveStyleItems(subtitles: SubtitlesResponse) {
        // Each list keeps one hex color per style, in the order of subtitleStyle; a color the
        // style lacks is stored as "".
        val textList = arrayListOf<String>()
        val backgroundList = arrayListOf<String>()
        val borderList = arrayListOf<String>()
        // Writing through subtitles.subtitleStyle[index] changes the same objects held in the
        // response, so the config posted later carries the hex colors too.
        subtitles.subtitleStyle?.forEachIndexed { index, subtitleStyle ->
            subtitleStyle.color?.let { color ->
                subtitles.subtitleStyle[index].textColor = AppUtils.rgbaToHex(color)
            }
            subtitleStyle.backgroundColor?.let { backgroundColor ->
                subtitles.subtitleStyle[index].backGroundTextColor = AppUtils.rgbaToHex(backgroundColor)
            }
            subtitleStyle.border?.let { borderColor ->
                subtitles.subtitleStyle[index].borderTextColor = AppUtils.rgbaToHex(borderColor)
            }
            textList.add(AppUtils.rgbaToHex(subtitleStyle.color))
            backgroundList.add(AppUtils.rgbaToHex(subtitleStyle.backgroundColor))
            borderList.add(AppUtils.rgbaToHex(subtitleStyle.border))
        }

        val styleItems = arrayListOf<StyleItems>()
        // Position i pairs the i-th entry of each list, so item i is the server's style i, the
        // index the user's saved caption style refers to.
        subtitles.subtitleStyle?.forEachIndexed { index, _ ->
            styleItems.add(index, StyleItems(textList[index], backgroundList[index], borderList[index]))
        }

        configRepository.setStyles(styleItems)
    }

    // Clears Glide's disk cache on the IO dispatcher when the repository reports it is due.
    fun deleteGlideCache(context: Context): Job {
        return viewModelScope.launch {
            // Glide's clearDiskCache must not run on the main thread, so this runs on the IO
            // dispatcher rather than viewModelScope's main dispatcher.
            withContext(Dispatchers.IO) {
                if (splashRepository.isUpdateDue()) {
                    try {
                        Glide.get(context).clearDiskCache()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun clearProfile() {
        profileRepository.clearSession()
    }

    fun handleErrorCode(code: Int) {
        // Only 401 clears the session, and any other code is ignored.
        if (code == 401) clearProfile()
    }

    fun checkUpdate(versionCode: Int): Job {
        return viewModelScope.launch {
            val result = splashRepository.checkAppVersion(versionCode)
            // viewModelScope resumes on the main thread, so value can be set directly instead of
            // through postValue.
            checkUpdateLD.value = result
        }
    }

    fun getConfig(): Job {
        return viewModelScope.launch {
            val result = configRepository.getConfig()
            // Styles are saved only for Ok results, but error results still reach configLD below.
            if (result is ApiResult.Ok) {
                result.body.data?.subtitles?.let {
                    saveStyleItems(it)
                }
            }
            configLD.value = result
        }
    }

    fun getUserInfo(): Job {
        return viewModelScope.launch {
            val result = userRepository.getUserInfo()
            userLD.value = result
        }
    }

    fun getVpnStatus(): Job {
        return viewModelScope.launch {
            // The status result is discarded here, so only the repository's own side effects
            // remain.
            splashRepository.getVpnStatus()
        }
    }

    fun hasProfile(): Boolean {
        // This runs synchronously on the caller's thread and makes no network call.
        return profileRepository.isLoggedIn()
    }
}
