package navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

// Navigation of the kids screens: a detail gets "mediaId"/"isSeries", a collection "CATEGORY_ID".

fun Fragment.navigateToDetail(actionId: Int, id: Int, isSeries: Boolean) {
    findNavController().navigate(actionId, bundleOf("mediaId" to id, "isSeries" to isSeries))
}

fun Fragment.navigateToCollection(actionId: Int, categoryId: Int) {
    findNavController().navigate(actionId, bundleOf("CATEGORY_ID" to categoryId))
}

fun navigateByItemClick(fragment: Fragment, actionId: Int, id: Int, isSeries: Boolean) =
    fragment.navigateToDetail(actionId, id, isSeries)

/** The kids search opens a detail through this name. */
object ToastUtils {
    fun navigate(fragment: Fragment, actionId: Int, id: Int, isSeries: Boolean) =
        fragment.navigateToDetail(actionId, id, isSeries)
}
