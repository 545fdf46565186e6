/*
 * Loads one category page, chosen by an id read from the host activity's intent, and shows its
 * title and its "category" entries as a horizontal row of selectable titles. Selecting a title
 * resets paging, rebuilds the three-column grid from that category's bundled items, and reaching
 * the bottom of the grid requests more items for the category. Every item change goes through
 * listAllItemsLiveData, whose observer hands a copy of the list to the grid adapter. fetchPage
 * shows a loading dialog that the view-model observers hide when any result arrives.
 */
package ir.telsano.tmk.ui.main.category.categoryItems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CategoryItemAdapter
import com.google.android.material.snackbar.Snackbar
import ui.binding.FragmentCategoryPageBinding
import enums.BannerType
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.main.category.CategoryViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.CategoryBundle as CategoryResponse
import app.model.LoadMoreItemMainPage
import app.model.MediaItem
import app.model.PageResponse
import app.utils.AppUtils
import app.utils.PageRange

class CategoryPageFragment : HiltDetailFragment(), CategoryTitleAdapter.OnItemClickListener , CategoryItemAdapter.OnItemClickListener {

    private var _binding: FragmentCategoryPageBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * Set only from non-null response data, so a later success with null data keeps the previous
     * page.
     */
    private lateinit var pageItemsResponse: PageResponse

    private lateinit var navController: NavController


    private lateinit var loadMoreItemtResponse: List<LoadMoreItemMainPage>

    private var listCategory: ArrayList<CategoryResponse> = ArrayList()
    /**
     * Accumulating buffer for the grid; the same instance is pushed into listAllItemsLiveData, so
     * the observer copies it before passing it on.
     */
    private var listItems: ArrayList<MediaItem> = ArrayList()
    private var listAllItemsLiveData: MutableLiveData<List<MediaItem>> = MutableLiveData()

    private var adapterCategoryTitle = CategoryTitleAdapter()
    private var adapterCategoryItem: CategoryItemAdapter? = null


    /**
     * Next page asked for on scroll; reset to 2 on every title selection and raised only by a
     * successful load-more result.
     */
    var page = 2
    private var categoryId = 0
    private var itemSort = "imdb_rank"
    private var sortType = "DESC"
    private var destroyesView: Boolean = false
    /**
     * True means a load-more request may start; cleared when one is sent and set again when any
     * load-more result (success, error or exception) arrives, so only one request is in flight.
     */
    private var movieIsLoading: Boolean = true
    private var firstTime: Int = 1   // the item decoration is added only once

    private var pageId: Int = 0
    private val viewModel: CategoryViewModel by viewModels()

    /**
     * Clears the titles first, then adds entries in response order, so listCategory.add(index, it)
     * always appends at the end. Only "category" entries with non-null data are kept. Example:
     * [banner, category A, category (null data), category B] gives [A, B].
     */
    private fun applyPageResponse(response: PageResponse) {
        listCategory.clear()
        binding.recyclerViewTitles.recycledViewPool.clear()
        binding.recyclerViewTitles.adapter?.notifyDataSetChanged()
        // categories are inserted at their position among the "category" entries only
        var index = 0
        response.data?.forEach { dataItem ->
            if (dataItem.type == "category") {
                dataItem.data?.let {
                    listCategory.add(index, it)
                    index++
                }
            }
        }

        refreshTitles()
    }

    private fun observeListItems() {
        // Starts with an empty list so the adapter gets an empty grid as soon as the observer is
        // registered.
        listAllItemsLiveData.value = ArrayList()
        // Null values are skipped by the safe call, so assigning null leaves the adapter showing
        // its current items.
        listAllItemsLiveData.observe(viewLifecycleOwner, { collection ->
            collection?.toList()?.let { itemsCopy ->
                adapterCategoryItem?.setItems(itemsCopy)
            }
        })
    }

    private fun fetchPage(index: Int) {
        AppUtils.showLoadingDialog(requireActivity())
        viewModel.getPageIndex(index)
    }

    /**
     * Register Livedata
     */
    private fun observeViewModel() {
        viewModel.apply {
            // The page result goes through applyPageResponse, which selects the first title and
            // fills the grid from its bundled items.
            this@CategoryPageFragment.observe(getCategoryPageByIndexLD()) {
                AppUtils.hideLoadingDialog(requireActivity())
                when (it) {
                    is ApiResult.Ok -> {
                        if (it.body.isSuccess) {
                            it.body.data?.let { response ->
                                pageItemsResponse = response
                            }
                            binding.txtViewTitle.text = pageItemsResponse.info?.titleFa

                            applyPageResponse(pageItemsResponse)
                        } else {
                            // The server answered but flagged failure; its message is shown, and
                            // the title and list stay unchanged.
                            Toast.makeText(context, it.body.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                    is ApiResult.Error -> {
                        it.bodyError.message?.let {
                            // The snackbar's retry action calls fetchPage again with the same
                            // pageId.
                            showSnackbar(it, binding.root)
                        }
                    }
                    is ApiResult.Exception -> {
                        val message = AppUtils.getErrorMessage(it.exception, requireActivity())
                        showSnackbar(message, binding.root)
                    }
                }
            }

            // Progress and the loading flag are reset before the result is examined, so a failed
            // request does not block later scroll-triggered loads.
            this@CategoryPageFragment.observe(getLoadMoreCategoryItemLD()) {
                AppUtils.hideLoadingDialog(requireActivity())
                binding.progressBar.visibility = View.GONE
                movieIsLoading = true
                when (it) {
                    is ApiResult.Ok -> {

                        // Raised before the data is read, so a success with null data still moves
                        // on to the next page.
                        page++
                        it.body.data?.let { it1 -> loadMoreItemtResponse = it1 }
                        for(index in loadMoreItemtResponse.indices) {
                            loadMoreItemtResponse[index].data?.items?.forEach {
                                listItems.add(it)
                                // Set after every single item; each assignment notifies the
                                // observer, which copies the whole list again.
                                listAllItemsLiveData.value = listItems
                            }
                        }
                        binding.progressBar.visibility = View.GONE
                        movieIsLoading = true

                    }
                    is ApiResult.Error -> {
                        // Runs on the main dispatcher so return@launch can drop the message
                        // quietly when the fragment has no activity.
                        CoroutineScope(Dispatchers.Main).launch {
                            AppUtils.showNetworkMessage(
                                it.response.code,
                                it.bodyError.message.toString(),
                                activity ?: return@launch
                            )
                        }
                    }
                    is ApiResult.Exception -> {
                        val message = AppUtils.getErrorMessage(it.exception, requireActivity())
                        AppUtils.showToast(
                            requireActivity(),
                            message.toString()
                        )
                    }
                }
            }
        }
    }


    /**
     * Setup for Recycler Movies List
     */
    private fun setupGridRecycler(view: RecyclerView) {
        // Three columns per row.
        view.layoutManager = GridLayoutManager(context, 3)
        adapterCategoryItem?.setListener(this)
        view.itemAnimator = DefaultItemAnimator()

        view.adapter = adapterCategoryItem
        // firstTime starts at 1, so only the first call adds the decoration; later title clicks
        // reuse the same RecyclerView.
        if (firstTime == 1) {
            view.addItemDecoration(PageRange(30, 30))
            firstTime++
        }
        AppUtils.hideLoadingDialog(requireActivity())
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false once the list cannot move further down,
                // including when the content is shorter than the view.
                if (!view.canScrollVertically(1)
                ) {
                    if (movieIsLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                        movieIsLoading = false
                        // The category id is passed as the index argument, together with the
                        // current page.
                        loadItems(categoryId, page)
                    }
                }
            }
        })
    }

    /**
     * Setup for Recycler Categories Title List
     */
    private fun setupTitleRecycler(view: RecyclerView) {
        view.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.setHasFixedSize(true)
        view.setNestedScrollingEnabled(false)
        view.itemAnimator = DefaultItemAnimator()
        adapterCategoryTitle.setListener(this)
        view.adapter = adapterCategoryTitle
    }


    /**
     * Refresh titles and select the first one
     */
    private fun refreshTitles() {
        // With no titles, getOrNull returns null and onItemClick(null, 0) still runs, so paging is
        // reset and the buffer is cleared while the previous id and sort values are kept.
        listCategory.getOrNull(0)?.selected = true
        adapterCategoryTitle.setItems(listCategory)
        onItemClick(listCategory.getOrNull(0), 0)
    }

    /**
     * position indexes listCategory; with no titles nothing is marked. A null category or null
     * fields keep the previous id and sort values.
     */
    override fun onItemClick(category: CategoryResponse?, position: Int) {

        //refresh titles adapter
        for (index in 0 until listCategory.size) {
            listCategory[index].selected = false
        }
        listCategory.getOrNull(position)?.selected = true
        // Needed because selected flags were changed on the shared objects directly and the
        // adapter is not told otherwise.
        binding.recyclerViewTitles.adapter?.notifyDataSetChanged()

        //refresh value
        category?.category?.id?.let { categoryId = it.toInt() }
        category?.category?.itemSort?.let { itemSort = it }
        category?.category?.sortType?.let { sortType = it }

        //empty adapter
        movieIsLoading = true
        page = 2
        // Null is skipped by the observer, so the grid is refreshed only when the category's items
        // are assigned below; a category with no items leaves the grid unchanged.
        listAllItemsLiveData.value = null
        listItems.clear()

        //setup recycler
        val moviesRecycler = binding.recyclerViewMovies
        setupGridRecycler(moviesRecycler)


        // These are the items that came with the category in the page response; further pages come
        // from loadItems.
        category?.items?.let {
            for (item in it) {
                listItems.add(item)
                listAllItemsLiveData.value = listItems
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCategoryPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Apply Adapter
        adapterCategoryItem = CategoryItemAdapter(isForHome = true) { _, type,id  ->
            id?.let {
                if (type==BannerType.Series)
                    AppUtils.openSeriesDetail(it,requireActivity())
                else
                    AppUtils.openMovieDetail(it,requireActivity())
            }
        }

        //Setup Recycler
        val titlesRecycler = binding.recyclerViewTitles
        setupTitleRecycler(titlesRecycler)

        //Button Back
        binding.imgViewBack.setOnClickListener {
            activity?.finish()
        }

        observeListItems()
        activity?.apply {
            intent?.let {
                // Falls back to 0 when the extra is absent.
                this@CategoryPageFragment.pageId = it.getIntExtra("CATEGORY_PAGE_TYPE", 0)
            }
        }

        requireActivity()
        // The page request is sent before the observers are registered.
        fetchPage(pageId)
        observeViewModel()

    }


    private fun showSnackbar(message: String, view: View) {
        // LENGTH_INDEFINITE keeps the message until the retry action is taken or it is dismissed.
        val snakbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        snakbar.view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.yellow_default))
        snakbar.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        snakbar.setAction("تلاش دوباره") {
            fetchPage(pageId)
        }
        snakbar.show()
    }


    private fun loadItems(index: Int, page: Int) {
        // Requests ten items per page.
        viewModel.getMorePageItems(index, page, 10)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; any later use of binding throws until
        // onCreateView runs again.
        _binding = null
        destroyesView = true
    }
}
