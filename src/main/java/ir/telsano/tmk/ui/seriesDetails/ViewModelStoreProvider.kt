/*
 * Returns the owner's ViewModelStore, resolving the lazy owner only when first invoked.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val lazyOwner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
