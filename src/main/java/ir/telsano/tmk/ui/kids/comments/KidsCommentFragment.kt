/*
 * Hosts the kids comment Compose screen. It hands the media id and type from the navigation
 * arguments to its ViewModel before rendering, and exposes that same ViewModel as the base one for
 * shared error handling.
 */
package ir.telsano.tmk.ui.kids.comments

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import fragments.BaseComposeFragment
import fragments.KidsCommentArgs
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import unnamed.KidsCommentScreen

class KidsCommentFragment : BaseComposeFragment() {

    private val viewModel: KidsCommentViewModel by viewModels()
    override fun getBaseViewModel(): BaseViewModel = viewModel
    val args: KidsCommentArgs by navArgs()

    @Composable
    override fun MainContent() {
        viewModel.also {
            // These setters run on every recomposition of MainContent, so the arguments are
            // re-applied each time.
            it.setMediaID(args.mediaId)
            it.setMediaType(args.mediaType)
        }.let {
            KidsCommentScreen(viewModel = viewModel)
        }
    }
}
