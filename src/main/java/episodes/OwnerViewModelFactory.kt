/*
 * Picks a ViewModel factory: the lazily resolved owner's default factory when the owner offers
 * one, else the fragment's own default factory.
 */
package episodes

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactory(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner = owner.value
        if (storeOwner is HasDefaultViewModelProviderFactory) {
            return storeOwner.defaultViewModelProviderFactory
        }

        // Reached for owners that implement ViewModelStoreOwner but not
        // HasDefaultViewModelProviderFactory.
        return fragment.defaultViewModelProviderFactory
    }
}
