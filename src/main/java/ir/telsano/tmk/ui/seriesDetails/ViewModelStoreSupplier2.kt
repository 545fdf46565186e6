/*
 * Returns the hosting activity's ViewModelStore, so ViewModels kept there are shared across its
 * fragments and outlive this one.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier2(
    private val fragment: Fragment
) : kotlin.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
