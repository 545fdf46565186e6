/*
 * Supplies the CreationExtras for a view model scoped to the host activity, preferring an
 * explicitly given producer.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The activity is looked up only when no producer was given, and requireActivity throws if
        // the fragment is detached.
        return producer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
