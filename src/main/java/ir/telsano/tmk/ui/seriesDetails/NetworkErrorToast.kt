/*
 * Shows the network_connect string as a toast. requireContext throws if the fragment is detached.
 */
package ir.telsano.tmk.ui.seriesDetails

import app.utils.AppUtils
import ir.telsano.tmk.R

internal class NetworkErrorToast(private val fragment: SeriesDetailFragment) : () -> Unit {
    override fun invoke() {
        AppUtils.showToast(fragment.requireContext(), fragment.getString(R.string.network_connect))
    }

}
