/*
 * Shows the signed-in user's saved movies, series and cast as three-column grids behind a row of
 * tabs, loading them page by page from MainViewModel. onCreateView registers the LiveData
 * observers, builds the bookmark adapter and adds a paging scroll listener. Each tab click sets
 * type, resets pageIndex to 1 and calls a setup method that requests page 1. The observers then
 * replace the list on page 1 or append to it on later pages, and advance pageIndex. The
 * movieIsLoading flag, shared by every scroll listener and observer, gates how many next-page
 * requests are sent, and onResume restores the last tab by replaying its click.
 */
package ir.telsano.tmk.ui.myFilms

import adapter.BookmarkAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentMyFilmsBinding
import enums.ContentType
import extensions.hide
import extensions.navigate
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.cast.CategoryCastAdapter
import ir.telsano.tmk.ui.main.home.MainViewModel
import ir.telsano.tmk.utils.GridSpacingDecoration
import ir.telsano.tmk.utils.ToastUtils
import logging.logDebug
import model.CastItem
import model.WatchedMovie
import navigation.MyFilmsFragmentDirections
import network.Resource

/**
 * Marked as a Hilt entry point so Hilt can inject into it. It acts as the click listener for every
 * tab, toolbar and bookmark button, and for items in the cast grid.
 */
@AndroidEntryPoint
class MyFilmsFragment : Fragment(), View.OnClickListener,
    CategoryCastAdapter.OnItemClickListener {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMyFilmsBinding
    /**
     * True only while the Cast tab is selected. It decides whether the bookmark button reloads the
     * cast grid or the movie grid.
     */
    private var isCast = false
    /**
     * Created in onCreateView; calls made through ?. before then do nothing.
     */
    private var itemBookmarkAdapter: BookmarkAdapter? = null
    private var watchHistory = false
    /**
     * The movie or series items shown so far. A page-1 response replaces it and each later
     * non-empty page is appended; the whole list is then handed to the adapter again.
     */
    private var itemList: MutableList<WatchedMovie> = mutableListOf()
    /**
     * Cast items shown so far: replaced by a page-1 response and appended to by later non-empty
     * pages.
     */
    private var itemCastList: MutableList<CastItem> = mutableListOf()
    private var newList: MutableList<WatchedMovie> = mutableListOf()
    /**
     * Scoped to this fragment, so the stored category that onResume reads lives as long as this
     * ViewModel.
     */
    private val viewModel: MainViewModel by viewModels()
    /**
     * The next page to request, starting at 1. Tab clicks reset it to 1, and every Success
     * response increments it. Example: a Movies click requests page 1, success makes it 2, and
     * scrolling to the end then requests page 2.
     */
    private var pageIndex = 1
    /**
     * Ensures the spacing decoration is added to the movie grid once, because each
     * addItemDecoration call adds another decoration.
     */
    private var firstTime = true
    /**
     * When true, a scroll listener that reaches the bottom may request a page. The listener clears
     * it before requesting, and a non-empty later page sets it back to true.
     */
    private var movieIsLoading = true
    /**
     * Content type sent with every page request: "movies", "series" or "casts", depending on the
     * tab. It stays empty until a tab click or the first resume sets it.
     */
    private var type = ""
    /**
     * Makes the default Movies load in onResume happen only once per fragment instance.
     */
    private var first = true

    /**
     * Held in a field, so the cast adapter lasts as long as the fragment instance, not just its
     * view.
     */
    private var adapterCategoryCast = CategoryCastAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the root is returned and the framework attaches it.
        binding = FragmentMyFilmsBinding.inflate(inflater, container, false)
        // Observers are registered here, before onResume issues its first page request.
        observeViewModel()

        // The callback only navigates when movieId is non-null. Series items open the series
        // detail screen; any other category, including null, opens the movie detail screen.
        itemBookmarkAdapter =
            BookmarkAdapter(
                isMyFilms = true,
                isHistory = false
            ) { item: WatchedMovie, category: ContentType?, movieId: Int? ->

                movieId?.let {
                    if (category == ContentType.Series) {
                        navigate(findNavController(), MyFilmsFragmentDirections.actionToSeriesDetail(it))
                    } else {
                        navigate(findNavController(), MyFilmsFragmentDirections.actionToMovieDetail(it))
                    }
                }
            }

        binding.toolbar.textView.text = getString(R.string.my_films)

        // Signed in: show the movie grid and highlight the Movies label. Signed out: hide the
        // containers and remove the tab strip with GONE, so it takes no space.
        if (viewModel.isLoggedIn()) {
            binding.relativeLayoutMovies.visibility = View.VISIBLE
            binding.txtMovies.setTextColor(requireContext().resources.getColor(R.color.red_default))
            binding.txtSeries.setTextColor(requireContext().resources.getColor(R.color.white))
        } else {
            binding.relativeLayoutWatchHistory.visibility = View.INVISIBLE
            binding.relativeLayoutMovies.visibility = View.INVISIBLE
            binding.relativeLayoutTabs.visibility = View.GONE
        }
        // Wires every button to onClick.
        setClickListeners()
        // Loads the next page once the list is scrolled to its end
        binding.recyclerViewMovies.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list cannot move further down, meaning
                // the last row is visible.
                if (!binding.recyclerViewMovies.canScrollVertically(1)) {
                    if (movieIsLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                        // The flag is cleared before requesting, so further scroll-state events at
                        // the bottom send nothing more until a response reopens it.
                        movieIsLoading = false
                        // pageIndex is not advanced here; the history observer increments it when
                        // the response arrives.
                        loadPage(type, pageIndex, 10)
                    }
                }
            }
        })
        return binding.root
    }

    /**
     * Each tab branch sets type and resets pageIndex before calling its setup method, because
     * those methods read the fields rather than taking arguments.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Signed in: rebuild the list for the current tab (cast or bookmarks) from page 1.
            // Signed out: hide every container and highlight the Movies label, without sending any
            // request.
            R.id.btn_bookmark -> {
                if (viewModel.isLoggedIn()) {
                    binding.btnBookmark.setBackgroundResource(R.drawable.rounded_button_red)
                    binding.relativeLayoutWatchHistory.visibility = View.INVISIBLE
                    binding.relativeLayoutTabs.visibility = View.VISIBLE
                    binding.relativeLayoutMovies.visibility = View.VISIBLE
                    watchHistory = false
                    if (isCast) binding.relativeLayoutCast.hide()
                    // Reset first so the observer sees page 1 and replaces the list instead of
                    // appending to it.
                    pageIndex = 1
                    if (isCast) setupCastList() else setupBookmarkList()
                } else {
                    binding.btnBookmark.setBackgroundResource(R.drawable.rounded_button_red)
                    binding.relativeLayoutTabs.visibility = View.GONE
                    binding.relativeLayoutMovies.visibility = View.GONE
                    binding.relativeLayoutWatchHistory.visibility = View.GONE
                    type = "movies"
                    pageIndex = 1
                    resetTabColors()
                    binding.txtMovies.setTextColor(requireContext().resources.getColor(R.color.red_default))
                    binding.viewMovies.visibility = View.VISIBLE
                    binding.viewSeries.visibility = View.GONE
                }
            }
            // Stores the category in the ViewModel so onResume can restore this tab, then loads
            // page 1 into the shared grid.
            R.id.btn_movies -> {
                type = "movies"
                pageIndex = 1
                resetTabColors()
                viewModel.setCategory(MainViewModel.Category.Movie)
                binding.txtMovies.setTextColor(requireContext().resources.getColor(R.color.red_default))
                binding.relativeLayoutWatchHistory.visibility = View.INVISIBLE
                binding.relativeLayoutMovies.visibility = View.VISIBLE
                binding.relativeLayoutCast.visibility = View.INVISIBLE
                binding.viewMovies.visibility = View.VISIBLE
                binding.viewSeries.visibility = View.GONE
                binding.viewCast.visibility = View.GONE
                setupMovieList()
                isCast = false
                watchHistory = false
            }
            // Same as Movies but with type "series". It uses the same grid, adapter and itemList.
            R.id.btn_series -> {
                type = "series"
                pageIndex = 1
                resetTabColors()
                viewModel.setCategory(MainViewModel.Category.Series)
                binding.txtSeries.setTextColor(requireContext().resources.getColor(R.color.red_default))
                binding.relativeLayoutWatchHistory.visibility = View.INVISIBLE
                binding.relativeLayoutCast.visibility = View.INVISIBLE
                binding.relativeLayoutMovies.visibility = View.VISIBLE
                binding.viewMovies.visibility = View.GONE
                binding.viewCast.visibility = View.GONE
                binding.viewSeries.visibility = View.VISIBLE
                watchHistory = false
                isCast = false
                setupMovieList()
            }
            // Switches to the separate cast grid and sets isCast, so the bookmark button later
            // reloads cast data.
            R.id.btn_cast -> {
                type = "casts"
                pageIndex = 1
                resetTabColors()
                viewModel.setCategory(MainViewModel.Category.Cast)
                binding.txtCast.setTextColor(requireContext().resources.getColor(R.color.red_default))
                binding.relativeLayoutWatchHistory.visibility = View.INVISIBLE
                binding.relativeLayoutMovies.visibility = View.INVISIBLE
                binding.relativeLayoutCast.visibility = View.VISIBLE
                binding.viewMovies.visibility = View.GONE
                binding.viewSeries.visibility = View.GONE
                binding.viewCast.visibility = View.VISIBLE
                watchHistory = false
                isCast = true
                setupCastList()
            }
            R.id.img_view_back -> {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * On every resume while signed in, the grid is re-attached and, if a category is stored, its
     * tab button is clicked programmatically. Example: the user leaves from the Series tab and
     * comes back; btnSeries.performClick runs onClick, which sets type to "series", resets
     * pageIndex to 1 and refetches page 1, and the observer then replaces itemList.
     */
    override fun onResume() {
        super.onResume()
        val isLogin = viewModel.isLoggedIn()
        if (isLogin) {
            binding.relativeLayoutMovies.visibility = View.VISIBLE
            binding.relativeLayoutWatchHistory.visibility = View.INVISIBLE
            setupBookmarkGrid()
            val previousCategory = viewModel.getCategory()
            if (previousCategory != null) {
                resetTabColors()
                when (previousCategory) {
                    MainViewModel.Category.Movie -> binding.btnMovies.performClick()
                    MainViewModel.Category.Series -> binding.btnSeries.performClick()
                    MainViewModel.Category.Cast -> binding.btnCast.performClick()
                }
            }
            // The first resume of this instance with no stored tab defaults to the Movies tab and
            // fetches page 1 behind the full-screen loading indicator.
            if (first && previousCategory == null) {
                // pageIndex is still at its initial 1 here. The loading indicator shown here is
                // hidden by the history observer or by showBookmarkList.
                type = "movies"
                viewModel.setCategory(MainViewModel.Category.Movie)
                ToastUtils.showLoading(requireActivity())
                loadPage(type, pageIndex, 10)
                first = false
            }
        } else {
            binding.relativeLayoutWatchHistory.visibility = View.INVISIBLE
            binding.relativeLayoutMovies.visibility = View.INVISIBLE
        }
    }

    /**
     * Three observers share pageIndex and movieIsLoading with the request methods. Cast pages
     * arrive on getCastListResponse, movie and series pages on getHistoryResponse, and
     * seriesHistoryResponse only reports errors.
     */
    private fun observeViewModel() {
        with(viewModel) {
            observe(
                viewLifecycleOwner,
                getCastListResponse
            ) {
                // pageIndex is incremented on every Success, including a failed isSuccess or an
                // empty page. An empty later page leaves movieIsLoading false, so the cast scroll
                // listeners stop requesting until a tab click resets the paging.
                when (it) {
                    is Resource.Success -> {
                        ToastUtils.hideLoading(requireActivity())
                        val response = it.data()
                        if (response.isSuccess) {
                            // pageIndex == 1 depends on the tab click having reset it. If page 1
                            // has null items, itemCastList keeps its previous contents.
                            if (pageIndex == 1) {
                                response.items?.let { it1 ->
                                    itemCastList = it1 as MutableList<CastItem>
                                }
                                showCastList(itemCastList)
                                binding.progressBar.visibility = View.INVISIBLE
                            } else {
                                if (!response.items.isNullOrEmpty()) {
                                    response.items?.let { it1 ->
                                        itemCastList.addAll(
                                            it1
                                        )
                                        binding.progressBar.visibility = View.INVISIBLE
                                        movieIsLoading = true
                                    }
                                } else {
                                    binding.progressBar.visibility = View.INVISIBLE
                                }
                            }
                        } else {
                            binding.progressBar.visibility = View.INVISIBLE
                            // A failed response shows its message but does not reopen
                            // movieIsLoading.
                            Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                        pageIndex += 1
                    }
                    is Resource.Error -> {
                        binding.progressBar.visibility = View.INVISIBLE
                        ToastUtils.hideLoading(requireActivity())
                        // Status 401 is left out; any other code is passed to handleError with the
                        // body's message.
                        if (it.response().code() != 401) ToastUtils.handleError(
                            it.response().code(),
                            it.body().message().toString(),
                            requireContext()
                        )
                    }
                    is Resource.Exception -> {
                        binding.progressBar.visibility = View.INVISIBLE
                        ToastUtils.hideLoading(requireActivity())
                        // Exceptions are turned into a readable message by
                        // ToastUtils.getErrorMessage and shown as a toast.
                        ToastUtils.showToast(
                            requireContext(),
                            ToastUtils.getErrorMessage(it.throwable(), requireContext()).toString()
                        )
                    }
                }
            }
            observe(
                viewLifecycleOwner,
                getHistoryResponse
            ) {
                // Worked through for size 10: page 1 with 10 items sets itemList to 10 and
                // pageIndex to 2. At the bottom, page 2 with 10 items grows the list to 20,
                // reopens movieIsLoading and makes pageIndex 3. An empty page 3 leaves the flag
                // false and makes pageIndex 4.
                when (it) {
                    is Resource.Success -> {
                        ToastUtils.hideLoading(requireActivity())
                        val response = it.data()
                        if (response.isSuccess) {
                            if (pageIndex == 1) {
                                response.items?.let { it1 ->
                                    itemList = it1 as MutableList<WatchedMovie>
                                }
                                // The grid is configured on page 1 before setItems, so later pages
                                // only need to pass the grown list again.
                                showBookmarkList()
                                itemBookmarkAdapter?.setItems(itemList)
                                binding.progressBar.visibility = View.INVISIBLE
                            } else {
                                if (!response.items.isNullOrEmpty()) {
                                    response.items?.let { it1 ->
                                        newList = response.items as MutableList<WatchedMovie>
                                        itemList.addAll(it1)
                                        binding.progressBar.visibility = View.INVISIBLE
                                        itemBookmarkAdapter?.setItems(itemList)
                                        movieIsLoading = true
                                    }
                                } else {
                                    binding.progressBar.visibility = View.INVISIBLE
                                }
                            }
                        } else {
                            binding.progressBar.visibility = View.INVISIBLE
                            Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                        pageIndex += 1
                    }
                    is Resource.Error -> {
                        binding.progressBar.visibility = View.INVISIBLE
                        ToastUtils.hideLoading(requireActivity())
                        if (it.response().code() != 401) ToastUtils.handleError(
                            it.response().code(),
                            it.body().message(),
                            requireContext()
                        )
                    }
                    is Resource.Exception -> {
                        binding.progressBar.visibility = View.INVISIBLE
                        ToastUtils.hideLoading(requireActivity())
                        ToastUtils.showToast(
                            requireContext(),
                            ToastUtils.getErrorMessage(it.throwable(), requireContext()).toString()
                        )
                    }
                }
            }

            observe(
                viewLifecycleOwner,
                seriesHistoryResponse
            ) {
                // Success is ignored here; only errors and exceptions produce feedback.
                when (it) {
                    is Resource.Success -> {}
                    is Resource.Error -> {
                        ToastUtils.hideLoading(requireActivity())
                        if (it.response().code() != 401) ToastUtils.handleError(
                            it.response().code(),
                            it.body().message().toString(),
                            requireContext()
                        )
                    }
                    is Resource.Exception -> {
                        ToastUtils.hideLoading(requireActivity())
                        ToastUtils.showToast(
                            requireContext(),
                            ToastUtils.getErrorMessage(it.throwable(), requireContext()).toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Attaches a three-column grid and the bookmark adapter, so the list has a layout manager
     * before any data arrives.
     */
    private fun setupBookmarkGrid() {
        binding.apply {
            recyclerViewMovies.layoutManager = GridLayoutManager(requireContext(), 3)
            recyclerViewMovies.adapter = itemBookmarkAdapter
        }
    }

    /**
     * Requests the current type's page, opens the gate and registers another scroll listener. All
     * listeners share movieIsLoading, so one bottom-reached event sends at most one request while
     * the gate is open.
     */
    private fun setupBookmarkList() {
        setupBookmarkGrid()
        setClickListeners()
        loadPage(type, pageIndex, 10)
        movieIsLoading = true
        binding.recyclerViewMovies.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!binding.recyclerViewMovies.canScrollVertically(1)) {
                    if (movieIsLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                        movieIsLoading = false
                        loadPage(type, pageIndex, 10)
                    }
                }
            }
        })
    }

    /**
     * Same as setupBookmarkList, but it also makes the movie container visible first.
     */
    private fun setupMovieList() {
        binding.relativeLayoutMovies.visibility = View.VISIBLE
        setupBookmarkGrid()
        setClickListeners()
        loadPage(type, pageIndex, 10)
        movieIsLoading = true
        binding.recyclerViewMovies.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!binding.recyclerViewMovies.canScrollVertically(1)) {
                    if (movieIsLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                        movieIsLoading = false
                        loadPage(type, pageIndex, 10)
                    }
                }
            }
        })
    }

    /**
     * Requests cast pages through requestPage, not loadPage, so responses arrive on
     * getCastListResponse.
     */
    private fun setupCastList() {
        addCastScrollListener()
        requestPage(type, pageIndex, 10)
        movieIsLoading = true

        binding.recyclerViewCast.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!binding.recyclerViewCast.canScrollVertically(1)) {
                    if (movieIsLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                        movieIsLoading = false
                        requestPage(type, pageIndex, 10)
                    }
                }
            }
        })
    }

    /**
     * Runs when page 1 of movies or series arrives. It configures the grid, adds the spacing
     * decoration once through firstTime, and hides the full-screen loading indicator.
     */
    private fun showBookmarkList() {
        binding.apply {
            recyclerViewMovies.layoutManager = GridLayoutManager(requireContext(), 3)
            recyclerViewMovies.itemAnimator = DefaultItemAnimator()
            recyclerViewMovies.setHasFixedSize(true)
            recyclerViewMovies.isNestedScrollingEnabled = false
            recyclerViewMovies.adapter = itemBookmarkAdapter
            if (firstTime) {
                recyclerViewMovies.addItemDecoration(GridSpacingDecoration(40, 40))
                firstTime = false
            }
            relativeLayoutTabs.visibility = View.VISIBLE
            relativeLayoutMovies.visibility = View.VISIBLE
            ToastUtils.hideLoading(requireActivity())
        }
    }

    /**
     * Configures the cast grid and fills it with list. The itemDecorationCount check stops spacing
     * from stacking on repeat calls. The fragment is set as click handler, and only the cast
     * container is left visible.
     */
    private fun showCastList(list: MutableList<CastItem>) {
        binding.apply {
            recyclerViewCast.layoutManager = GridLayoutManager(requireContext(), 3)
            recyclerViewCast.itemAnimator = DefaultItemAnimator()
            recyclerViewCast.setHasFixedSize(true)
            recyclerViewCast.isNestedScrollingEnabled = false
            recyclerViewCast.adapter = adapterCategoryCast
            // Guarded so the spacing decoration is added to the cast grid only once.
            if (recyclerViewCast.itemDecorationCount == 0) {
                recyclerViewCast.addItemDecoration(GridSpacingDecoration(30, 30))
            }
            adapterCategoryCast.setItems(list)
            adapterCategoryCast.setOnItemClickListener(this@MyFilmsFragment)
            relativeLayoutTabs.visibility = View.VISIBLE
            relativeLayoutMovies.visibility = View.INVISIBLE
            relativeLayoutWatchHistory.visibility = View.INVISIBLE
            relativeLayoutCast.visibility = View.VISIBLE
            ToastUtils.hideLoading(requireActivity())
        }
    }

    /**
     * If the request throws IllegalStateException, only the full-screen loading indicator is
     * hidden; other exceptions propagate to the caller.
     */
    private fun loadPage(type: String, pageIndex: Int, pageSize: Int) {
        try {
            viewModel.requestHistoryPage(
                type, pageIndex, pageSize
            )
        } catch (ex: IllegalStateException) {
            ToastUtils.hideLoading(requireActivity())
        }
    }

    /**
     * The log line reads the field this.pageIndex, while the request uses the parameter; every
     * caller passes the field, so both show the same number.
     */
    private fun requestPage(type: String, pageIndex: Int, pageSize: Int) {
        try {
            logDebug("PageIndex = ${this.pageIndex}")
            viewModel.requestCastHistoryPage(type, pageIndex, pageSize)
        } catch (ex: IllegalStateException) {
            ToastUtils.hideLoading(requireActivity())
        }
    }

    /**
     * Paints all three tab labels white; callers then paint the selected one red.
     */
    private fun resetTabColors() {
        binding.apply {
            txtMovies.setTextColor(requireContext().resources.getColor(R.color.white))
            txtSeries.setTextColor(requireContext().resources.getColor(R.color.white))
            txtCast.setTextColor(requireContext().resources.getColor(R.color.white))
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this again does not stack
     * handlers. Clicks on views with no branch in onClick, such as the tab container, fall through
     * the when and do nothing.
     */
    private fun setClickListeners() {
        binding.apply {
            btnBookmark.setOnClickListener(this@MyFilmsFragment)
            btnWatchHistory.setOnClickListener(this@MyFilmsFragment)
            relativeLayoutTabs.setOnClickListener(this@MyFilmsFragment)
            btnMovies.setOnClickListener(this@MyFilmsFragment)
            btnSeries.setOnClickListener(this@MyFilmsFragment)
            btnCast.setOnClickListener(this@MyFilmsFragment)
            toolbar.imgViewBack.setOnClickListener(this@MyFilmsFragment)
        }
    }

    /**
     * At the bottom of the cast grid this listener only shows the progress bar and clears
     * movieIsLoading; it requests nothing itself.
     */
    private fun addCastScrollListener() {
        binding.recyclerViewCast.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(1)) {
                    if (movieIsLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                        movieIsLoading = false
                    }
                }
            }
        })
    }

    private fun openDetail(id: Int) {
        navigate(findNavController(), MyFilmsFragmentDirections.actionToCastDetail(id))
    }

    /**
     * Cast items with a null id are ignored.
     */
    override fun onItemClick(note: CastItem, position: Int) {
        note.id?.let {
            openDetail(it)
        }
    }
}
