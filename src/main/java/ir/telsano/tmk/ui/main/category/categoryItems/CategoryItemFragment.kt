/*
 * Shows a three-column grid of media items for one category and loads more pages as the user
 * scrolls to the bottom. onCreateView reads the navigation arguments, builds the adapter and
 * either requests a page or reuses items already held in CategoryViewModel. observeCategoryItems
 * handles each response by appending its items to viewModel.listAllItems and handing the whole
 * list to the adapter. The scroll listener, movieIsLoading and hasNext gate further requests, and
 * viewModel.counter supplies the page index for each one.
 */
package ir.telsano.tmk.ui.main.category.categoryItems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.main.category.CategoryViewModel
import ir.telsano.tmk.utils.SpaceItemDecoration
import ir.telsano.tmk.utils.ToastUtils
import network.Resource
import model.CategoryListItem
import model.WatchedMovieModel
import databinding.FragmentCategoryItemBinding
import adapter.MovieAdapter
import util.NavigationUtils
import util.ObserveUtils
import enums.MediaType

@AndroidEntryPoint
class CategoryItemFragment : BaseFragment(), View.OnClickListener {
    /**
     * Holds the binding only while the view exists; the binding getter throws once onDestroyView
     * has set this to null.
     */
    private var _binding: FragmentCategoryItemBinding? = null
    private val binding get() = _binding!!
    private val viewModel: CategoryViewModel by viewModels()
    private val args: CategoryItemFragmentArgs by navArgs()
    private var categoryId: Int = 0
    private var itemMovieAdapter: MovieAdapter? = null
    private var itemSort = "modified_date"
    private var sortType = "DESC"
    /**
     * True when no load-more request is waiting for a response; the scroll listener clears it
     * before each request and a later page response sets it again.
     */
    private var movieIsLoading = true
    private var categoryListResponse: MutableList<CategoryListItem> = mutableListOf()
    private var listAllItemsLiveData = MutableLiveData<List<WatchedMovieModel>>()
    private var firstTime = true
    private var itemList: MutableList<WatchedMovieModel> = mutableListOf()
    /**
     * Set to false once a later page comes back with an empty item list, which stops all further
     * scroll-triggered loads.
     */
    private var hasNext = true
    /**
     * Remembered so the observer can tell the first page, which also supplies the title, from
     * later pages that only add items.
     */
    private var currentPageIndex = 1

    private fun setupRecyclerView() {
        binding.rvItemCategory.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rvItemCategory.adapter = itemMovieAdapter
        binding.rvItemCategory.itemAnimator = DefaultItemAnimator()
        // The decoration is added only on the first call for each view, so calling this again
        // does not add spacing twice.
        if (firstTime) {
            binding.rvItemCategory.addItemDecoration(SpaceItemDecoration(40, 40))
            firstTime = false
        }
        ToastUtils.hideProgress(requireActivity())
    }

    private fun initViews() {
        setupRecyclerView()
    }

    /**
     * Sends the request through the view model; the result arrives in observeCategoryItems rather
     * than being returned here.
     */
    private fun loadPage(categoryId: Int, pageIndex: Int) {
        currentPageIndex = pageIndex
        // 15 items per page
        viewModel.fetchMediaDetailData(
            categoryId,
            15,
            pageIndex
        )
    }

    @Suppress("HardCodedStringLiteral")
    private fun observeCategoryItems() {
        ObserveUtils.observe(
            this,
            viewModel.mediaDetailData
        ) { getData ->
            when (getData) {
                is Resource.Success -> {
                    // Only responses with homepageId set are applied, and only these advance
                    // viewModel.counter, so the next request asks for the following page.
                    if (getData.data.homepageId) {
                        viewModel.counter = viewModel.counter + 1
                        ToastUtils.hideProgress(requireActivity())
                        binding.loadMoreProgressBar.visibility = View.INVISIBLE
                        if (currentPageIndex == 1) {
                            getData.data.pageDetails?.let {
                                // The first page replaces the stored category list, and its first
                                // entry supplies both the title and the first batch of items.
                                categoryListResponse = it as MutableList<CategoryListItem>
                            }
                            categoryListResponse.getOrNull(0)?.categoryId?.category?.title?.let {
                                // The title is kept in the view model so a recreated view can show
                                // it through getTitle; the toolbar takes it only when no title
                                // came in the arguments.
                                viewModel.setTitle(it)
                                if (args.title.isEmpty()) {
                                    binding.toolbarCategoryItems.tvTitle.text = it
                                }
                            }
                            if (categoryListResponse.size > 0) {
                                categoryListResponse.getOrNull(0)?.categoryId?.listItems?.let {
                                    viewModel.listAllItems.addAll(it)
                                }
                            }
                        } else {
                            // A later page with no page details leaves hasNext and movieIsLoading
                            // unchanged.
                            if (!getData.data.pageDetails.isNullOrEmpty()) {
                                getData.data.pageDetails?.getOrNull(0)?.categoryId?.listItems?.let {
                                    viewModel.listAllItems.addAll(it)
                                    if (it.isEmpty()) {
                                        hasNext = false
                                    }
                                }
                                movieIsLoading = true
                            }
                        }
                        // The adapter always gets the full list held in the view model, not just
                        // the page that arrived.
                        itemMovieAdapter?.setItemList(viewModel.listAllItems)
                    }
                }
                is Resource.Error -> {
                    ToastUtils.hideProgress(requireActivity())
                    ToastUtils.showError(
                        getData.data.statusCode,
                        getData.error.message.toString(),
                        requireActivity()
                    )
                }
                is Resource.Loading -> {
                    ToastUtils.hideProgress(requireActivity())
                    // A Loading result here hides the progress and shows the no-internet dialog;
                    // its retry asks again for the page at the current counter.
                    val updatedMessage =
                        ToastUtils.handleErrorMessage(getData.messageResource, requireContext())
                    context?.let {
                        NavigationUtils.showNoInternet(
                            it, updatedMessage
                        ) { loadPage(categoryId, viewModel.counter) }
                    }
                }
            }
        }
    }

    @Suppress("HardCodedStringLiteral")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCategoryItemBinding.inflate(inflater, container, false)

        categoryId = args.categoryId
        // Sort values from the arguments replace the defaults only when they are not null.
        args.itemSort?.let { itemSort = it }
        args.sortType?.let { sortType = it }
        binding.toolbarCategoryItems.tvTitle.text =
            args.title.ifEmpty { viewModel.getTitle() }

        // Clicks with a null id are ignored; series go to the serial info screen and every other
        // media type goes to the watch screen.
        itemMovieAdapter = MovieAdapter(true, onItemClickListener = { _, mediaType, id ->
            id?.let {
                if (mediaType == MediaType.Series)
                    NavigationUtils.navigateTo(
                        findNavController(),
                        CategoryItemFragmentDirections.toSerialInfoFragment(
                            it
                        )
                    )
                else
                    NavigationUtils.navigateTo(
                        findNavController(),
                        CategoryItemFragmentDirections.toWatchFragment(it)
                    )
            }
        })
        initViews()
        // On first load the progress is shown and a page is requested; otherwise the items already
        // kept in the view model fill the new view without a network call.
        if (viewModel.isInitialLoading()) {
            ToastUtils.showProgress(requireActivity())
            loadPage(categoryId, viewModel.counter)
        } else {
            itemMovieAdapter?.setItemList(viewModel.listAllItems)
        }
        binding.toolbarCategoryItems.imgViewBack.setOnClickListener(this)
        binding.rvItemCategory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the bottom of the list, so a new page is
                // requested only there, when no request is waiting and more pages remain.
                if (!binding.rvItemCategory.canScrollVertically(1) && movieIsLoading && hasNext) {
                    binding.loadMoreProgressBar.visibility = View.VISIBLE
                    movieIsLoading = false
                    loadPage(categoryId, viewModel.counter)
                }
            }
        })
        observeCategoryItems()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Reset so that the RecyclerView in the next view gets its spacing decoration again.
        firstTime = true
    }

    @Suppress("HardCodedStringLiteral")
    override fun onClick(v: View?) {
        // Only the toolbar back image is handled; it pops this screen off the navigation back
        // stack.
        when (v?.id) {
            R.id.img_view_back -> {
                findNavController().popBackStack()
            }
        }
    }
}
