/*
 * After waiting delayMillis, sends the current player URL with the movie id through appEvent;
 * nothing is sent while the URL is null.
 */
package ir.veltebex.player

class StartTimerForSubmitEventCoroutine(
    private val delayMillis: Long,
    private val activity: PlayerActivity
) {
    suspend fun run() {
        kotlinx.coroutines.delay(delayMillis)
        PlayerActivity.getViewModelStatic(activity).playerUrl
            ?.let {
                activity.appEvent.send(it, PlayerActivity.getMovieId(activity).toString())
            }

    }

}
