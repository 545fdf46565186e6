/*
 * Wraps an owner-supplying function and passes each call straight through to it.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
