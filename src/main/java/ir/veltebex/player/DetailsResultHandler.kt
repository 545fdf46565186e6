/*
 * Applies the result of a movie-detail request to the player screen. A successful and valid
 * response is stored on the model first. Its fields are then passed one by one into the activity's
 * static setters: resume position, voice, series flag, stream and ad URLs, title, subtitle,
 * offline data, intro and ending times, and movie length. An Error result hides loading and shows
 * its code and message. A Failure result hides loading and posts a described notice from a
 * main-dispatcher coroutine.
 */
package ir.veltebex.player

import android.net.Uri
import network.Resource
import model.ApiResponse
import model.MovieDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.Notifier
import time.TimeParser
import text.TextFormatter

class DetailsResultHandler(
    private val model: PlayerViewModel,
    private val activity: PlayerActivity
) : (Resource<ApiResponse<MovieDetail>>) -> Unit {

    /**
     * Lets the handler be passed as a plain function; it only forwards to handleResult.
     */
    override fun invoke(p1: Resource<ApiResponse<MovieDetail>>) {
        handleResult(p1)
    }

    fun handleResult(result: Resource<ApiResponse<MovieDetail>>) {
        when (result) {
            is Resource.Success -> {
                val bucket = result.data
                // Both isSuccess and a valid detail are required; otherwise the Success branch
                // makes no calls at all and the screen stays as it was.
                if (bucket.isSuccess && bucket.data?.isValid == true) {
                    val detail = bucket.data!!
                    // Most fields below are read back through getAddWatchResponse() after this
                    // store, not from detail.
                    model.setAddWatchResponse(detail)
                    PlayerActivity.getSettingImageView(activity).isEnabled = true
                    // A missing lastSecond resumes playback from 0.
                    PlayerActivity.setLastSecond(activity, model.getAddWatchResponse()?.lastSecond ?: 0L)
                    model.getAddWatchResponse()?.voiceId?.let {
                        PlayerActivity.getViewModelStatic(activity).applyVoiceFromConfig(it.toInt())
                    }
                    if (model.getAddWatchResponse()?.series != null) {
                        PlayerActivity.setSeries(activity, true)
                    }
                    // A null defaultM3u8 is stored here as an empty string.
                    PlayerActivity.setDefaultM3u8(activity, model.getAddWatchResponse()?.defaultM3u8.orEmpty())
                    PlayerActivity.getViewModelStatic(activity).setAddWatchResponse(model.getAddWatchResponse())
                    PlayerActivity.setAdsUrl(activity, model.getAddWatchResponse()?.adsUrl.orEmpty())
                    PlayerActivity.getTextViewTitles(activity).text =
                        TextFormatter.format(model.getAddWatchResponse()?.title.toString())
                    PlayerActivity.setVideoUri(activity, Uri.parse(model.getAddWatchResponse()?.defaultM3u8))
                    // Only the first subtitle's URL is used; an empty or null list leaves the
                    // subtitle source untouched.
                    model.getAddWatchResponse()?.subtitles?.getOrNull(0)?.url?.let {
                        PlayerActivity.setSubtitleSource(activity, it)
                    }
                    detail.interval?.let { PlayerActivity.setIntervalSecond(activity, it.toInt()) }
                    model.getAddWatchResponse()?.let { PlayerActivity.parseOfflineStatic(activity, it) }
                    // imageVisibility falls back to 1 when the response has none.
                    PlayerActivity.setImageVisibilityStatic(activity, model.getAddWatchResponse()?.imageVisibility ?: 1)
                    model.getAddWatchResponse()?.startTime?.let {
                        // Start, end and endMovie times arrive as text and TimeParser turns them
                        // into milliseconds before they are stored.
                        PlayerActivity.setStartTitration(activity, TimeParser.toMillis(it))
                    }
                    model.getAddWatchResponse()?.endTime?.let {
                        PlayerActivity.setEndTitration(activity, TimeParser.toMillis(it))
                    }
                    model.getAddWatchResponse()?.movieLength?.let { PlayerActivity.setMovieLength(activity, it.toInt()) }
                    model.getAddWatchResponse()?.endMovie?.let {
                        PlayerActivity.setEndMovie(activity, TimeParser.toMillis(it))
                    }
                }
            }

            is Resource.Error -> {
                ErrorHandler.hideLoading(activity)
                ErrorHandler.showError(
                    result.info.code,
                    result.throwable.message.toString(),
                    activity
                )
            }

            is Resource.Failure -> {
                ErrorHandler.hideLoading(activity)
                // Notifier is called from a new coroutine on the main dispatcher rather than
                // directly in this handler.
                CoroutineScope(Dispatchers.Main).launch {
                    Notifier.show(activity, ErrorHandler.describe(result.throwable, activity))
                }
            }
        }
    }
}
