/*
 * Supplies the hosting activity's default ViewModelProvider.Factory on demand, so ViewModels are
 * built as the activity would build them.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(private val fragment: Fragment) :
    kotlin.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
