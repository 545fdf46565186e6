/*
 * After a two-second wait, reloads the movie detail if PAYMENT_SUCCESS is true.
 */
package ir.telsano.tmk.ui.movieDetails

import android.os.Bundle
import kotlinx.coroutines.delay

suspend fun MovieDetailFragment.PaymentSuccessCheck(bundle: Bundle) {
    delay(2000L)
    if (bundle.getBoolean("PAYMENT_SUCCESS")) {
        // user payment was successful
        movieDetailsViewModel.loadMovieDetail(movieDetailResponse?.id.toString())
    }
}
