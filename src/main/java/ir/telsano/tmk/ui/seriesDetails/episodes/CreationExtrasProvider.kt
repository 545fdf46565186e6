/*
 * Supplies CreationExtras on demand: extras from the optional provider win, and otherwise the
 * result of s0_2.a on the lazy owner decides the fallback.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

import androidx.fragment.app.s0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val provider: (() -> CreationExtras)?,
    private val owner: Lazy<*>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Only a null provider reaches the owner lookup, since the provider's result is non-null.
        provider?.invoke()?.let { return it }
        // Without explicit extras, use the owner's defaults or empty extras
        val lazyOwner = s0_2.a(owner)
        return if (lazyOwner is HasDefaultViewModelProviderFactory) {
            lazyOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
