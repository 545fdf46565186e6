/*
 * Wraps a ViewModelStoreOwner factory and calls it again on every invoke instead of caching the
 * owner.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
