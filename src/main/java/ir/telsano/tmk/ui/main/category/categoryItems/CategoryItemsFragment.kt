/*
 * Shows a category's media items in a three-column grid and loads them page by page, 15 per
 * request. onViewCreated builds the adapter, reads the category id from the host activity's
 * intent, requests page 1 and installs a scroll listener that asks for the next page when the list
 * reaches the bottom. Every response arrives in observeViewModel: page 1 sets the title and wires
 * the adapter, the LiveData observer and the grid, while later pages are appended to itemList and
 * republished through listAllItemsLiveData. pageIndex, movieIsLoading and hasNext together decide
 * whether a scroll requests a page, and which one.
 */
package ir.telsano.tmk.ui.main.category.categoryItems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CategoryItemAdapter
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.FragmentCategoryItemBinding
import enums.BannerType
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.main.category.CategoryViewModel
import ir.telsano.tmk.utils.network.ApiResult
import app.model.CategoryListResponse
import app.model.MediaItem
import app.utils.AppUtils
import app.utils.PageRange

@AndroidEntryPoint
class CategoryItemsFragment : HiltItemsFragment(), CategoryItemAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentCategoryItemBinding? = null

    private var categoryId: Int = 0
    private var homeCategoryId: Int = 0
    private var itemMovieAdapter: CategoryItemAdapter? = null
    /**
     * Next page to request; it starts at 1 and grows by one on each successful response, so the
     * first load moves it to 2.
     */
    private var pageIndex: Int = 1
    private var itemSort: String = "modified_date"
    private var sortType: String = "DESC"
    /**
     * Works as a gate: true lets the scroll listener start a request, and it is set false while
     * one is in flight.
     */
    private var movieIsLoading: Boolean = true
    private var categoryListResponse: MutableList<CategoryListResponse> = arrayListOf()
    private val listAllItemsLiveData = MutableLiveData<List<MediaItem>?>()
    /**
     * addItemDecoration stacks decorations, so this flag keeps setupRecyclerView from adding
     * spacing again.
     */
    private var firstTime = true
    private var newCategoryResponse: MutableList<MediaItem> = arrayListOf()
    private var itemList: MutableList<MediaItem> = arrayListOf()
    /**
     * Cleared once a later page returns an empty item list, which stops further scroll loads.
     */
    private var hasNext: Boolean = true
    /**
     * Page of the latest request, so the observer can tell the first page from appended ones.
     */
    private var currentPageIndex = 1

    private val viewModel: CategoryViewModel by viewModels()

    private fun setupRecyclerView(list: List<CategoryListResponse>) {
        binding.recyclerViewMovies.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.recyclerViewMovies.itemAnimator = DefaultItemAnimator()
        if (firstTime) {
            binding.recyclerViewMovies.addItemDecoration(PageRange(11 + 29, 11 + 29))
            firstTime = false
        }
        itemMovieAdapter?.setOnItemClickListener(this)

        // Only the first response element's items are shown; a missing element or null data
        // publishes null, which the observer ignores.
        val movieList = list.getOrNull(0)?.data?.items
        listAllItemsLiveData.value = movieList

        AppUtils.hideLoadingDialog(requireActivity())
    }

    private fun observeAllItems() {
        // Seeding an empty list before observing makes the observer clear the adapter first;
        // setupRecyclerView then publishes the real items.
        listAllItemsLiveData.value = arrayListOf()
        listAllItemsLiveData.observe(viewLifecycleOwner) {
            it?.let {
                itemMovieAdapter?.setItems(it.toList())
            }
        }
    }

    /**
     * Callers pass a non-empty list, because list[0] would throw on an empty one. The adapter is
     * attached before the observer is registered, and the observer before the items are published.
     */
    private fun showCategoryDetails(list: List<CategoryListResponse>) {
        binding.toolbar.tvTitle.text = list[0].data?.category?.nameFa
        setupAdapter()
        observeAllItems()
        setupRecyclerView(list)
    }

    private fun loadItems(id: Int, index: Int) {
        currentPageIndex = index
        // Always asks for 15 items per page.
        viewModel.getCustomCategoryList(id, index, 15)
    }

    private fun observeViewModel() {
        observe(viewModel.getCustomCategoryListLD()) { state ->
            when (state) {
                is ApiResult.Ok -> {
                    if (state.body.success) {
                        // Counts every successful response, including empty ones, so the next
                        // scroll asks for the following page.
                        ++pageIndex
                        AppUtils.hideLoadingDialog(requireActivity())
                        binding.progressBar.visibility = View.INVISIBLE
                        if (currentPageIndex == 1) {
                            // Page 1 replaces the stored response and seeds itemList. The cast
                            // assumes the API list is mutable.
                            state.body.data?.let { categoryListResponse = it as MutableList<CategoryListResponse> }
                            if (categoryListResponse.size > 0) {
                                val movieList = categoryListResponse.getOrNull(0)?.data?.items
                                movieList?.let { itemList.addAll(it) }
                                showCategoryDetails(categoryListResponse)
                            }
                        } else {
                            val movieList = state.body.data
                            // A later page with a null or empty data list changes nothing and
                            // leaves movieIsLoading false, so no further scroll load starts.
                            if (movieList.isNullOrEmpty().not()) {
                                movieList?.let {
                                    categoryListResponse = it as MutableList<CategoryListResponse>
                                    val listItems = categoryListResponse.getOrNull(0)?.data?.items
                                    listItems.let {
                                        if (it != null) {
                                            if (it.isEmpty()) {
                                                // An empty item list marks the end: hasNext turns
                                                // false and the listener stops loading.
                                                hasNext = false
                                            }
                                            itemList.addAll(it)
                                        }
                                    }
                                    // The whole accumulated list is republished; the observer
                                    // passes a copy to the adapter.
                                    listAllItemsLiveData.value = itemList
                                    movieIsLoading = true
                                }
                            }
                        }
                    } else {
                        // When the body reports failure, pageIndex stays unchanged and the gate
                        // reopens, so the next bottom scroll retries the same page.
                        AppUtils.hideLoadingDialog(requireActivity())
                        binding.progressBar.visibility = View.INVISIBLE
                        movieIsLoading = true
                    }
                }
                is ApiResult.Error -> {
                    AppUtils.hideLoadingDialog(requireActivity())
                    binding.progressBar.visibility = View.INVISIBLE
                    movieIsLoading = true
                    // Shows the HTTP status code together with the server's error message.
                    AppUtils.showNetworkMessage(
                        state.response.code,
                        state.bodyError.message.toString(),
                        requireActivity()
                    )
                }
                is ApiResult.Exception -> {
                    AppUtils.hideLoadingDialog(requireActivity())
                    binding.progressBar.visibility = View.INVISIBLE
                    movieIsLoading = true
                    val message = AppUtils.getErrorMessage(state.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), message.toString())
                }
            }
        }
    }

    private fun setupAdapter() {
        // The adapter may be null here if onViewCreated has not run, leaving the grid empty.
        binding.recyclerViewMovies.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.recyclerViewMovies.adapter = itemMovieAdapter
    }

    private val binding: FragmentCategoryItemBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCategoryItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_view_back -> {
                activity?.finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks with a null id are ignored; series open the series detail screen and every other
        // banner type opens the movie detail screen.
        itemMovieAdapter = CategoryItemAdapter(true) { movie, bannertype, id ->
            if (id != null) {
                if(bannertype == BannerType.Series){
                    AppUtils.openSeriesDetail(id,requireActivity())
                }else{
                    AppUtils.openMovieDetail(id,requireActivity())
                }
            }
        }

        // A missing extra gives 0; the !! throws if the fragment has no activity or intent.
        categoryId = activity?.intent?.getIntExtra("CATEGORY_ID", 0)!!

        activity?.intent?.getStringExtra("item_sort")?.let { itemSort = it }
        activity?.intent?.getStringExtra("sort_type")?.let { sortType = it }
        // The dialog shown here is hidden when the first response arrives, whatever its outcome.
        AppUtils.showLoadingDialog(requireActivity())
        loadItems(categoryId, pageIndex)
        binding.toolbar.imgViewBack.setOnClickListener(this)
        binding.recyclerViewMovies.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Load the next page once the list can no longer scroll down
                    if (!binding.recyclerViewMovies.canScrollVertically(1) && movieIsLoading && hasNext) {
                        binding.progressBar.visibility = View.VISIBLE
                        // The gate closes before the request, so repeated scroll-state changes at
                        // the bottom don't send duplicate requests for the same page.
                        movieIsLoading = false
                        loadItems(categoryId, pageIndex)
                    }
                }
            }
        )
        observeViewModel()
    }
}
