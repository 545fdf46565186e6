/*
 * Handles the result of a movie-info request for the player. A successful response with access is
 * stored on the view model. It is then copied onto activity fields: stream and advertisement URLs,
 * title, first subtitle, interval, logo flag, default voice, and titration times converted to
 * milliseconds. An HTTP error hides the loading dialog and shows a network message, while an
 * exception hides it and posts a toast on the main thread. A response that lacks success or access
 * changes nothing.
 */
package ir.telsano.tmk.ui.exoplayer

import android.net.Uri
import api.ApiResponse
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.MovieInfo
import app.utils.AppUtils
import app.utils.TimeFormatter
import app.utils.toPersianDigits

class VideoDetailsObserver(
    private val model: PlayerViewModel,
    private val activity: PlayerActivity
) : Function1<ApiResult<ApiResponse<MovieInfo>>, Unit> {
    override fun invoke(p1: ApiResult<ApiResponse<MovieInfo>>) {
        when (p1) {
            is ApiResult.Ok -> {
                if (p1.body.success) {
                    // Only an explicit true grants access, so a null flag is handled like a denial
                    // and leaves all earlier state in place.
                    if (p1.body.data?.hasAccess == true) {
                        model.addWatchResponse = p1.body.data
                        activity.settingImageView.isEnabled = true
                        // This defaults to 0, so playback starts from the beginning when no
                        // last-watched second is known.
                        activity.watchedLastSecond = model.addWatchResponse?.userWatchedLastSecond ?: 0L
                        model.addWatchResponse?.let {
                            it.defaultVoice?.let { defaultVoice ->
                                activity.viewModel.setSelectedVoiceById(defaultVoice)
                            }
                        }

                        // Series is only ever set to true here, so a later non-series response
                        // does not reset it.
                        if (model.addWatchResponse?.seasonId != null) {
                            activity.series = true
                        }

                        // The same m3u8 path feeds both videoUrl and videoUri, and a missing path
                        // becomes an empty string in both.
                        activity.videoUrl = model.addWatchResponse?.m3u8Path.orEmpty()
                        activity.viewModel.setAddWatchResponse(model.addWatchResponse)
                        activity.advertisementUrl = model.addWatchResponse?.advertisementUrl.orEmpty()
                        activity.textViewTitles.text =
                            model.addWatchResponse?.titleFa?.toString().orEmpty().toPersianDigits()
                        activity.videoUri = Uri.parse(model.addWatchResponse?.m3u8Path.orEmpty())

                        // Only the first subtitle's path is used, and a null path leaves the
                        // earlier subtitlePath unchanged.
                        if (model.addWatchResponse?.subtitles?.isNotEmpty() == true) {
                            model.addWatchResponse?.subtitles?.get(0)?.subtitlePath?.let {
                                activity.subtitlePath = it
                            }
                        }
                        p1.body.data?.intervalSecond?.let {
                            activity.intervalSecond = it
                        }

                        model.addWatchResponse?.let {
                            activity.currentMovie = it
                        }
                        // The logo flag falls back to 1 when the response omits it.
                        activity.showLogo = model.addWatchResponse?.showLogo ?: 1

                        // Each titration time is parsed only when present, so absent ones keep
                        // whatever value the activity already held.
                        model.addWatchResponse?.startFirstTitration?.let {
                            activity.startFirstTitration = TimeFormatter.parseDurationToMillis(it)
                        }

                        model.addWatchResponse?.endFirstTitration?.let {
                            activity.endFirstTitration = TimeFormatter.parseDurationToMillis(it)
                        }

                        model.addWatchResponse?.startFinalTitration?.let {
                            activity.startFinalTitration = TimeFormatter.parseDurationToMillis(it)
                        }
                    }
                }
            }
            is ApiResult.Error -> {
                // An HTTP error passes the response code and the text of the error body's data to
                // the shared network message.
                AppUtils.hideLoadingDialog(activity)
                AppUtils.showNetworkMessage(
                    p1.response.code,
                    p1.bodyError.data.toString(), activity
                )
            }
            is ApiResult.Exception -> {
                AppUtils.hideLoadingDialog(activity)
                // A fresh main-dispatcher scope makes sure the toast is shown on the UI thread
                // whatever thread this observer runs on.
                CoroutineScope(Dispatchers.Main).launch {
                    AppUtils.showToast(activity, AppUtils.getErrorMessage(p1.exception, activity).toString())
                }
            }
        }
    }
}
