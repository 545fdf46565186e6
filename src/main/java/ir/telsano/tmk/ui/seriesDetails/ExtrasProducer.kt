/*
 * Resolves CreationExtras for a view model from a lazily given store owner. An explicit producer
 * wins.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer(
    private val producer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only on the fallback path. Owners without a default factory
        // yield CreationExtras.Empty.
        return producer?.invoke() ?: owner.value
            .let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty }
    }
}
