/*
 * Handles the result of a user-info request. On a successful response it stores the user info on
 * both the activity and its view model. It applies any saved subtitle font size and style, then
 * asks the model to fetch subtitles. An unsuccessful response shows its message in a short toast.
 * Error and Failure results hide the loading indicator.
 */
package ir.veltebex.player

import android.widget.Toast
import model.ApiResponse
import model.UserInfo
import network.Resource

class SubmitResultHandler(
    private val model: PlayerViewModel,
    private val activity: PlayerActivity
) : (Resource<ApiResponse<UserInfo>>) -> Unit {

    /**
     * Lets the handler be passed as a plain function; it only forwards to handleResult.
     */
    override fun invoke(p1: Resource<ApiResponse<UserInfo>>) {
        handleResult(p1)
    }

    fun handleResult(result: Resource<ApiResponse<UserInfo>>) {
        when (result) {
            is Resource.Success -> {
                val bucket = result.data
                if (bucket.isSuccess) {
                    bucket.data?.let {
                        PlayerActivity.setUserInfoResponse(activity, it)
                        PlayerActivity.getViewModelStatic(activity).setUserInfo(it)
                        // Font size and style are each applied only when present and are converted
                        // to Int first.
                        it.settings?.let { settings ->
                            settings.fontSize?.let {
                                PlayerActivity.getViewModelStatic(activity)
                                    .setDefaultFontSize(it.toInt())
                            }
                            settings.fontStyle?.let {
                                PlayerActivity.getViewModelStatic(activity)
                                    .setDefaultFontStyle(it.toInt())
                            }
                        }
                    }
                    // fetchSubtitles runs whenever isSuccess holds, even if the response carries
                    // no user data.
                    model.fetchSubtitles()
                } else {
                    Toast.makeText(activity, bucket.message, Toast.LENGTH_SHORT).show()
                }
            }

            is Resource.Error -> ErrorHandler.hideLoading(activity)
            is Resource.Failure -> {
                ErrorHandler.hideLoading(activity)
                ErrorHandler.describe(result.throwable, activity)
            }
        }
    }
}
