/*
 * Hands back the same fragment it was built with on every call.
 */
package ir.telsano.tmk.ui.movieDetails

import androidx.fragment.app.Fragment

// Fragment provider (lambda target)
internal class FragmentProviderAlt(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
