/*
 * Shows the kids search Compose screen, backed by a fragment-scoped KidsSearchViewModel, and opens
 * the detail destination for a selected item.
 */
package ir.telsano.tmk.ui.kids.search

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import navigation.ToastUtils
import ir.telsano.tmk.common.BaseFragmentCompose
import kids.search.ui.SearchScreen

class SearchFragment : BaseFragmentCompose() {
    private val searchViewModel: KidsSearchViewModel by viewModels()

    @Composable
    override fun MainContent() {
        // The screen reports the selected item's id and type, which are passed on as navigation
        // arguments.
        SearchScreen(viewModel = searchViewModel) { id, type ->
            ToastUtils.navigate(
                this,
                R.id.action_nav_kid_search_to_kidsDetailFragment,
                id,
                type
            )
        }
    }

    override fun getErrorViewModel(): ErrorViewModel = searchViewModel
}
