/*
 * Returns the lazily resolved owner's view model store, resolving the owner on first call.
 */
package episodes

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentOwnerViewModelStore(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
