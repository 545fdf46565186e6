/*
 * Gives the ViewModelStore of the lazily resolved owner, and the first call triggers that
 * resolution.
 */
package ir.telsano.tmk.ui.movieDetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Store provider (owner.viewModelStore)
internal class StoreOwnerProviderAlt(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
