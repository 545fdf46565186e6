/*
 * Returns the owner's default ViewModelProvider.Factory when the owner provides one. If the owner
 * has none, it falls back to the fragment's own default factory.
 */
package ir.telsano.tmk.ui.movieDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Factory fallback
internal class FactoryProviderAlt(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolves the lazy owner on first access.
        val ownerValue = ownerLazy.value
        return (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
