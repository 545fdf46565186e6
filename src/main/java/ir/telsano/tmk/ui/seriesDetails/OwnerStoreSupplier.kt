/*
 * Forwards to the wrapped owner producer, calling it again on every invocation.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreSupplier(private val producer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }

}
