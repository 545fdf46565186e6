/*
 * Returns the host activity's ViewModelStore, so view models obtained through it outlive the
 * fragment.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
