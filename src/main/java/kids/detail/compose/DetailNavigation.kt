package kids.detail.compose

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.telsano.tmk.R

/** From a kids series detail to its all-episodes screen. */
object DetailNavigation {
    fun navigationAction(): NavDirections =
        ActionOnlyNavDirections(R.id.action_kidsDetailFragment_to_kidsAllEpisodesFragment)
}
