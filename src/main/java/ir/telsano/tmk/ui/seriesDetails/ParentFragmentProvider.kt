/*
 * A function object that returns the fragment it was constructed with.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.fragment.app.Fragment

class ParentFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
