/*
 * Returns the fragment it was built with, unchanged, each time.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }

}
