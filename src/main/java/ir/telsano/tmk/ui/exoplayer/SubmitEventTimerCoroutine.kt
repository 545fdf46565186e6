/*
 * Waits runCounter milliseconds, then submits an event only if a player token exists.
 */
package ir.telsano.tmk.ui.exoplayer

import kotlinx.coroutines.delay

suspend fun PlayerActivity.submitEventTimerCoroutine(runCounter: Long) {
    delay(runCounter)
    viewModel.playerToken?.let {
        appEvent.submitEvent(it, movieId.toString())
    }
}
