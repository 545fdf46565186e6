package navutils

import androidx.fragment.app.Fragment
import navigation.navigateToDetail

/** Opens another kids detail from a detail (the self action). */
fun navigateToSelf(fragment: Fragment, actionId: Int, id: Int, isSeries: Boolean) =
    fragment.navigateToDetail(actionId, id, isSeries)
