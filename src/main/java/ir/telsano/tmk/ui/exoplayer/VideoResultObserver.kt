/*
 * Handles the authenticated-user result for the player. On success, it stores the user on both the
 * activity and the view model and applies the subtitle size and style defaults. An unsuccessful
 * body shows its message as a short toast. Errors and exceptions only hide the loading dialog.
 */
package ir.telsano.tmk.ui.exoplayer

import android.widget.Toast
import api.ApiResponse
import ir.telsano.tmk.utils.network.ApiResult
import app.model.AuthUserResponse
import app.utils.AppUtils

class VideoResultObserver(
    private val model: PlayerViewModel,
    private val activity: PlayerActivity
) : Function1<ApiResult<ApiResponse<AuthUserResponse>>, Unit> {
    override fun invoke(p1: ApiResult<ApiResponse<AuthUserResponse>>) {
        when (p1) {
            is ApiResult.Ok -> {
                if (p1.body.success) {
                    p1.body.data?.let {
                        activity.authUser = it
                        activity.viewModel.userInfo = it
                        // Each subtitle setting is applied only when present, so a missing size or
                        // style keeps the view model's current default.
                        it.configSubtitle?.let { configSubtitle ->
                            configSubtitle.size?.let { activity.viewModel.defaultFontSize = it.toInt() }
                            configSubtitle.style?.let { activity.viewModel.defaultFontStyle = it.toInt() }
                        }
                    }
                    model.subtitles
                } else {
                    // The server's own message is shown, whatever text it holds.
                    Toast.makeText(activity, p1.body.message, Toast.LENGTH_SHORT).show()
                }
            }
            is ApiResult.Error -> {
                AppUtils.hideLoadingDialog(activity)
            }
            is ApiResult.Exception -> {
                AppUtils.hideLoadingDialog(activity)
                AppUtils.getErrorMessage(p1.exception, activity)
            }
        }
    }
}
