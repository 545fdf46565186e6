package kf

import androidx.fragment.app.Fragment
import navigation.navigateToDetail

/** Opens a kids detail from a bookmarks card. */
fun Fragment.navigate(actionId: Int, id: Int, isSeries: Boolean) = navigateToDetail(actionId, id, isSeries)
