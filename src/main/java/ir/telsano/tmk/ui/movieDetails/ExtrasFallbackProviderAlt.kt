/*
 * Yields CreationExtras from the given producer when present. Failing that, it uses the owner's
 * default extras if the owner offers them, and CreationExtras.Empty as the last resort.
 */
package ir.telsano.tmk.ui.movieDetails

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Extras fallback
internal class ExtrasFallbackProviderAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: run {
            // Reading ownerLazy resolves the owner only when no producer result exists.
            val ownerValue = ownerLazy.value
            (ownerValue as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
}
