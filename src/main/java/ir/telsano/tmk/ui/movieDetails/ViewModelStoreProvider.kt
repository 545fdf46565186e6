/*
 * Calls the wrapped producer on every invoke, without caching its result.
 */
package ir.telsano.tmk.ui.movieDetails

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
