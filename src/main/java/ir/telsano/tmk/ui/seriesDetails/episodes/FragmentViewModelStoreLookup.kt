/*
 * Resolves a ViewModelStore on each call by passing the lazy owner through s0_2.a and returning
 * that result's viewModelStore.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

import androidx.fragment.app.s0_2
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreLookup(private val owner: Lazy<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val lazyOwner = s0_2.a(owner)
        return lazyOwner.viewModelStore
    }
}
