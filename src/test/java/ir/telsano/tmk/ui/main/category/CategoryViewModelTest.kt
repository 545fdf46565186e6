/*
 * Checks CategoryViewModel's category tabs, paged category lists and category pages against the
 * stub backend. MainTabsBackend builds that backend as a field of each test instance, and tearDown
 * stops it. Each test starts a load, then waitFor idles the main looper until the matching state
 * leaves Loading or the LiveData turns non-null. The result is then cast to its success type, so a
 * failure answer breaks the test at the cast.
 */
package ir.telsano.tmk.ui.main.category

import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.ui.main.MainTabsBackend
import ir.telsano.tmk.ui.main.MainTabsBackend.Companion.waitFor
import ir.telsano.tmk.utils.network.ApiResult
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.CategoryRepository

@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest {
    private val backend = MainTabsBackend()
    private val viewModel = CategoryViewModel(CategoryRepository(backend.api))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun categoryTabsArriveAsSuccess() {
        viewModel.getCategories()
        waitFor { viewModel.categoriesLD !is UiState.Loading }

        val tabs = (viewModel.categoriesLD as UiState.Success).data
        assertTrue(tabs.isNotEmpty() && tabs.all { !it.title.isNullOrEmpty() })
    }

    @Test
    fun aCategoryListPagesUntilAPageIsEmpty() {
        viewModel.getCustomCategoryList(1, 1, 15)
        waitFor { viewModel.getCustomCategoryListLD().value != null }
        val first = (viewModel.getCustomCategoryListLD().value as ApiResult.Ok).body.data!!
        assertTrue(first.isNotEmpty())

        // The LiveData is reset to null so the next waitFor sees only the second answer; otherwise
        // the first page would end the wait at once.
        viewModel.getCustomCategoryListLD().value = null
        // Page 50 lies past the stub's data, so the answer must be empty or hold only rows without
        // items.
        viewModel.getCustomCategoryList(1, 50, 15)
        waitFor { viewModel.getCustomCategoryListLD().value != null }
        val far = (viewModel.getCustomCategoryListLD().value as ApiResult.Ok).body.data.orEmpty()
        assertTrue(far.isEmpty() || far.all { it.data?.items.isNullOrEmpty() })
    }

    @Test
    fun aCategoryPageLoadsItsRowsAndMoreItems() {
        viewModel.getPageIndex(1)
        waitFor { viewModel.getCategoryPageByIndexLD().value != null }
        val rows = (viewModel.getCategoryPageByIndexLD().value as ApiResult.Ok).body.data!!.data!!
        // The first row of type category supplies the id used to ask for more of that page's
        // items.
        val categoryId = rows.first { it.type == "category" }.data!!.category!!.id!!

        viewModel.getMorePageItems(categoryId, 1, 10)
        waitFor { viewModel.getLoadMoreCategoryItemLD().value != null }
        assertTrue(viewModel.getLoadMoreCategoryItemLD().value is ApiResult.Ok)
    }
}
