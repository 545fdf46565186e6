/*
 * Shows a kids collection screen: the category id from the fragment arguments and the view model
 * go to ValbeNixScreen, whose back press pops the back stack and whose item taps open the kids
 * detail destination. The base fragment gets errors through this view model.
 */
package ir.telsano.tmk.ui.kids.collection

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ir.telsano.tmk.common.BaseFragmentCompose
import valbenix.ui.ValbeNixScreen
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import navigation.navigateByItemClick

class ValbeNixFragment : BaseFragmentCompose() {
    val collectionViewModel: ValbeNixViewModel by viewModels()

    override fun getErrorViewModel(): ErrorViewModel =
        collectionViewModel


    @Composable
    override fun MainContent() {
        // Bundle.getInt already returns 0 for an absent key, so the elvis only covers a null
        // arguments bundle.
        val categoryId = arguments?.getInt("CATEGORY_ID")?: 0

        ValbeNixScreen(
            viewModel = collectionViewModel,
            categoryId = categoryId,
            onBackPress = { findNavController().popBackStack() },
            onClick = { itemId, isSeries ->
                navigateByItemClick(
                    this,
                    R.id.action_valbeNixFragment_to_kidsDetailFragment,
                    itemId,
                    isSeries
                )
            }
        )
    }
}
