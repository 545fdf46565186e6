/*
 * Produces a ViewModelProvider.Factory for a view model tied to a lazily resolved store owner.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Prefers the owner's default factory. An owner without HasDefaultViewModelProviderFactory
        // falls back to the fragment's default.
        return owner.value
            .let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory }
    }

}
