/*
 * Shows the kids bookmark screen in a Compose-based fragment, sending login clicks to
 * LoginActivity and item clicks to the kids detail destination along with the item and its isMain
 * flag. It asks the view model to refresh login state on resume and when the view is destroyed.
 */
package ir.telsano.tmk.ui.kids.bookmarks

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import bf.BookMarkScreen
import ir.telsano.tmk.common.BaseFragmentCompose
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.ui.auth.LoginActivity
import kf.navigate

class BookMarkFragment : BaseFragmentCompose() {

    /**
     * Scoped to this fragment, so one instance backs both the screen and error handling.
     */
    private val bookMarkViewModel by viewModels<BookMarkViewModel>()

    @Composable
    override fun MainContent() {
        BookMarkScreen(
            viewModel = bookMarkViewModel,
            loginClick = {
                LoginActivity.start(requireActivity())
            },
            itemClick = { newsItem,isMain->
                navigate(
                    R.id.action_nav_kid_bookmark_to_kidsDetailFragment,
                    newsItem, isMain
                )
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bookMarkViewModel.refreshLogin()
    }

    override fun onResume() {
        super.onResume()
        bookMarkViewModel.refreshLogin()
    }

    /**
     * Errors are reported through the bookmark view model itself.
     */
    override fun getErrorViewModel(): ErrorViewModel {
        return bookMarkViewModel
    }

}
