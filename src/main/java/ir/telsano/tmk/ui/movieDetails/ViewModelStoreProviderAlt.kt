/*
 * Delegates each invoke to the wrapped producer, so nothing is cached between calls.
 */
package ir.telsano.tmk.ui.movieDetails

import androidx.lifecycle.ViewModelStoreOwner

// ViewModelStoreOwner provider
internal class ViewModelStoreProviderAlt(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
