/*
 * Shows categories as right-to-left tabs, each tab paging to a grid of tappable poster images.
 * onCreateView inflates a binding that holds a ComposeView, and onViewCreated puts MainContent
 * into it and then calls viewModel.getCategories(). MainContent reads viewModel.categoriesLD and
 * builds tabs only when that value is UiState.Success. Tapping a card hands the category id to
 * AppUtils.openCategoryWithSort.
 */
package ir.telsano.tmk.ui.main.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import tabs.CreateTabs
import composables.RightToLeftLayout
import composables.RoundedAsyncImage
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.FragmentCategoryBinding
import ir.telsano.tmk.models.Tab
import ir.telsano.tmk.models.UiState
import app.model.CategoryResponseItems
import app.utils.AppUtils

@AndroidEntryPoint
class CategoryFragment : HiltCategoryFragment() {

    /**
     * Set in onCreateView and reset to null in onDestroyView, so it holds a binding only while the
     * fragment has a view.
     */
    private var _binding: FragmentCategoryBinding? = null
    private  var navController: NavController? = null
    private val viewModel: CategoryViewModel by viewModels()

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!


    @Composable
    fun CategoryCard(item: CategoryResponseItems) {
        RoundedAsyncImage(
            imageUrl = item.poster,
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            onClick = {
                item.id?.let {
                    // Items with a null id ignore taps. The id is converted with toInt before it
                    // is passed on.
                    AppUtils.openCategoryWithSort(
                        it.toInt(),
                        requireActivity()
                    )
                }
            }
        )

    }

    @Composable
    fun CategoryList(category: List<CategoryResponseItems>) {
        // Adaptive columns fit as many as allow at least 160dp each. For example, 340dp of width
        // after the 10dp padding on each side gives (340+8)/(160+8), which rounds down to 2
        // columns.
        Scaffold(
            containerColor = Color.Transparent
        ) { paddings ->
            LazyVerticalGrid(
                columns = GridCells.Adaptive(160.dp),
                modifier = Modifier.padding(10.dp),
                contentPadding = paddings,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(category.size) { index -> CategoryCard( item = category[index] )}
            }
        }
    }



    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun MainContent() {
        // Only UiState.Success draws anything. Any other state leaves the composition empty.
        val currentState = viewModel.categoriesLD
        if (currentState is UiState.Success) {
            val categories = currentState.data
            val tabs: ArrayList<Tab<List<CategoryResponseItems>>> = ArrayList()
            // Categories with a null title get no tab, and a null items list becomes an empty
            // page. Tab indexes therefore count only titled categories.
            categories?.forEach { category ->
                category.title?.let {
                    tabs.add(Tab(it, category.items.orEmpty()))
                }

            }

        RightToLeftLayout {
            CreateTabs(
                modifier = Modifier,
                tabs = tabs,
                content = { pagerState ->
                    HorizontalPager(
                        state = pagerState,
                        verticalAlignment = Alignment.Top
                    ){
                        // getOrNull leaves a page blank instead of throwing if the pager index is
                        // outside the tabs list.
                        tabs.getOrNull(it)?.content?.let { category ->
                            CategoryList(
                                category
                            )}

                    }
                }
            )
        }



        }
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment adds the returned root to the container
        // itself.
        _binding = FragmentCategoryBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        binding.composeView.apply {
            // Disposes the composition with the view tree's lifecycle, in step with the binding
            // being cleared in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MainContent()
            }
        }
        // Called after setContent, so MainContent is already in place when the request starts.
        viewModel.getCategories()

    }

}
