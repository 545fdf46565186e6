/*
 * Returns the ViewModelStore of the store owner, reading the Lazy when invoked.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }

}
