/*
 * Lazily supplies CreationExtras when invoked, preferring the caller's producer over the
 * activity's defaults.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : kotlin.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // requireActivity throws when the fragment is detached, so invoke only once it is
        // attached.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity()
                .defaultViewModelCreationExtras
    }
}
