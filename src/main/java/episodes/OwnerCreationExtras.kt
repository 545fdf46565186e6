/*
 * Produces creation extras in order: a non-null result from the optional producer, then the lazily
 * resolved owner's defaults when it implements HasDefaultViewModelProviderFactory, otherwise
 * CreationExtras.Empty.
 */
package episodes

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let {
            return it
        }

        // The owner is resolved only when the producer is absent or yields null.
        val storeOwner = owner.value
        return if (storeOwner is HasDefaultViewModelProviderFactory) {
            storeOwner.defaultViewModelCreationExtras
        } else CreationExtras.Empty
    }
}
