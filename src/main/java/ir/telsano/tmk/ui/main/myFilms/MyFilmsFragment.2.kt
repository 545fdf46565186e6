/*
 * Shows the signed-in user's bookmarked movies, series and cast members, plus their watch history,
 * each in a three-column grid. The bookmark grids load ten items per page as the list is scrolled
 * to its end. A non-null Hawk "TOKEN" decides whether these panels or the login panel are visible.
 * Tab clicks set the type and page fields, then start a request whose LiveData result either
 * replaces the list (page 1) or appends to it, with boolean flags gating the scroll-driven page
 * requests. Tapping a history item opens a resume dialog that fetches playback data, reads the HLS
 * playlist for audio languages and bandwidths, stores them in Hawk and opens the player.
 */
package ir.telsano.tmk.ui.main.myFilms

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.orhanobut.hawk.Hawk
import ir.telsano.tmk.R
import ir.telsano.tmk.base.BaseVmFragment
import ir.telsano.tmk.databinding.MyFilmsBinding
import ir.telsano.tmk.models.request.SecondIntervalRequest
import ir.telsano.tmk.models.response.AddWatchResponse
import ir.telsano.tmk.models.response.CastItem
import ir.telsano.tmk.models.response.FilmItem
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.cast.CastActivity
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.main.home.HomeFragment
import ir.telsano.tmk.ui.main.home.HomeRepository
import ir.telsano.tmk.ui.main.myFilms.adapter.ItemBookmarkAdapter
import ir.telsano.tmk.ui.main.myFilms.adapter.ItemDownloadsAdapter
import ir.telsano.tmk.ui.main.myFilms.adapter.ItemWatchAdapter
import ir.telsano.tmk.ui.movieDetails.CategoryCastAdapter
import ir.telsano.tmk.utils.AppHelper
import ir.telsano.tmk.utils.SpaceItemDecoration
import ir.telsano.tmk.utils.network.GsonUtils
import ir.telsano.tmk.utils.network.NetworkResult.NetworkException
import ir.telsano.tmk.utils.network.NetworkResult.NetworkHttpError
import ir.telsano.tmk.utils.network.NetworkResult.NetworkSuccess
import java.net.URL
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import n.a.a

/**
 * Besides handling clicks on its own views, the fragment registers itself as the item listener of
 * the bookmark, watch and cast adapters, so item taps arrive in the overrides onMovieSelected,
 * onShowResumeDialog-style callback showResumeDialog, and onCastClick.
 */
class MyFilmsFragment :
    BaseVmFragment<HomeRepository>(HomeRepository::class.java),
    View.OnClickListener, ItemBookmarkAdapter.BookmarkItemListener, CategoryCastAdapter.CastItemListener,
    ItemWatchAdapter.ItemWatchListener {
    private val TAG = "MyFilmsFragment"

    /**
     * Built anew by each showResumeDialog call. The dialog's button handlers cancel it through
     * this field, which is assigned before the dialog is shown, so it is set by the time a button
     * can be tapped.
     */
    lateinit var alertDialog: AlertDialog

    /**
     * Becomes true once the bookmark grid has been wired and its first page requested. onResume
     * then repeats that work only when onViewCreated skipped it, for example when the user signs
     * in from LoginActivity and comes back.
     */
    private var first = false

    private var _binding: MyFilmsBinding? = null
    /**
     * The !! throws NullPointerException while _binding is null, so binding may only be read
     * between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Bookmarked movies or series for the current tab. A page-1 response replaces it, and later
     * pages grow it in place with addAll.
     */
    private var itemList: MutableList<FilmItem> = ArrayList()
    /**
     * Bookmarked cast members, maintained the same way as itemList but by requestCastBookMark.
     */
    private var itemCastList: MutableList<CastItem> = ArrayList()
    /**
     * Loaded watch history. showResumeDialog reads it by adapter position, so its order must match
     * what itemWatchAdapter displays.
     */
    private var itemWatchList: MutableList<FilmItem> = ArrayList()
    private var newList: MutableList<FilmItem> = ArrayList()
    private var newWatchList: MutableList<FilmItem> = ArrayList()
    /**
     * Observed in observeItemLiveData, where each emitted value is copied and submitted to
     * itemBookmarkAdapter.
     */
    private var listAllItemsLiveData: MutableLiveData<List<FilmItem>> = MutableLiveData()
    private var listAllWatchedItemsLiveData: MutableLiveData<List<FilmItem>> = MutableLiveData()
    private lateinit var navController: NavController
    private lateinit var addWatchResponse: AddWatchResponse

    private var itemBookmarkAdapter: ItemBookmarkAdapter = ItemBookmarkAdapter()
    private var itemWatchAdapter: ItemWatchAdapter = ItemWatchAdapter()
    private var itemDownloadsAdapter: ItemDownloadsAdapter = ItemDownloadsAdapter()
    /**
     * Next bookmark page to request. It is shared by the movie, series and cast tabs, reset to 1
     * on every tab switch, and advanced by one on every NetworkSuccess from a bookmark or cast
     * request.
     */
    private var pageIndex = 1
    /**
     * Next watch-history page. It is advanced only when a response reports success and is never
     * reset in this class.
     */
    private var pageHistoryIndex = 1

    /**
     * These flags ensure each grid's SpaceItemDecoration is added only once. RecyclerView keeps
     * every added decoration, so re-adding one on each page-1 show would stack the spacing.
     */
    private var firstTime = true
    private var firstTimeDownload = true
    private var firstWatchTime = true

    /**
     * True means a scroll to the bottom may start the next bookmark or cast page. It is cleared
     * when that request starts, and set again when a later page appends items or when a tab loads
     * its first page. An empty later page therefore leaves it false and ends paging.
     */
    private var movieIsLoading = true
    /**
     * Scroll gate for watch history. It is cleared when a page request starts, and set again when
     * a later page appends items or when the request fails, so a failure can be retried on the
     * next scroll to the bottom.
     */
    private var movieWatchIsLoading = true
    /**
     * Category sent to the server: "movies", "series" or "casts", set by the tab handlers in
     * onClick.
     */
    private var type = ""
    private var adapterCategoryCast: CategoryCastAdapter = CategoryCastAdapter()
    private var listAllItemsLiveDataCasts: MutableLiveData<List<CastItem>> = MutableLiveData()
    /**
     * Stays 1 until the cast grid's decoration has been added, then becomes 0.
     */
    private var firstTimeCast: Int = 1
    private var runnableCode: Runnable? = null
    /**
     * True while the watch-history tab is selected, so onResume restores that panel instead of the
     * bookmark panel.
     */
    private var watchHistory: Boolean = false
    /**
     * Base URI handed to the HLS parser in parseOffline. requestAddWatch must assign it from the
     * m3u8 path before parseOffline runs.
     */
    private lateinit var videoUri: Uri

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment machinery itself adds the returned root to
        // the container.
        _binding = MyFilmsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires the watch grid only the first time, while its adapter is still null. It fetches
     * history only while itemWatchList is empty, so returning to the tab reuses already loaded
     * items instead of fetching again.
     */
    private fun refreshWatchHistory() {
        if (binding.recyclerViewWatched.adapter == null) {
            setupWatchedRecycler()
            observeWatchedLiveData()
            listAllWatchedItemsLiveData.h(itemWatchList)
        }
        if (itemWatchList.isEmpty()) {
            AppHelper.showLoading(requireActivity())
            loadWatchHistory(pageHistoryIndex)
        }
    }

    /**
     * Opens series or movie details for the tapped item. The activity?.let skips the call when the
     * fragment is no longer attached to an activity.
     */
    override fun onMovieSelected(id: Int, isSeries: Boolean) {
        if (isSeries) {
            activity?.let { AppHelper.openSeriesDetails(id, it) }
        } else {
            activity?.let { AppHelper.openMovieDetails(id, it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view. Keeping the binding would hold the
        // destroyed view hierarchy in memory.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // With a token, restores whichever panel watchHistory selects. Without one, only the login
        // panel stays visible.
        Hawk.get<Any>("TOKEN")?.let {
            if (watchHistory) {
                binding.relativeLayoutLogin.visibility = View.INVISIBLE
                binding.relativeLayoutBook.visibility = View.INVISIBLE
                binding.relativeLayoutWatched.visibility = View.VISIBLE
            } else {
                binding.relativeLayoutLogin.visibility = View.INVISIBLE
                binding.relativeLayoutBook.visibility = View.VISIBLE
                binding.relativeLayoutWatched.visibility = View.INVISIBLE
                // onViewCreated already requests page 1 and sets first when a token exists at
                // creation, so this branch only runs when the token appeared later.
                if (!first) {
                    setupItemRecycler()
                    observeItemLiveData()
                    type = "movies"
                    requestMovieBookMark(type, pageIndex, 10)
                    first = true
                }
            }
        } ?: run {
            binding.relativeLayoutLogin.visibility = View.VISIBLE
            binding.relativeLayoutWatched.visibility = View.INVISIBLE
            binding.relativeLayoutBook.visibility = View.INVISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looked up from the view because findNavController needs a view inside the nav host. The
        // search, home and category clicks navigate with it.
        navController = Navigation.findNavController(view)
        AppHelper.initialize()
        // Signed in: highlights the movies tab and requests its first page of ten. Signed out:
        // shows the login panel and removes the movies/series tab bar with GONE.
        Hawk.get<Any>("TOKEN")?.let {
            binding.relativeLayoutLogin.visibility = View.INVISIBLE
            binding.relativeLayoutBook.visibility = View.VISIBLE
            binding.txtMovies.setTextColor(
                this.requireActivity().resources.getColor(R.color.red_default)
            )
            binding.txtSeries.setTextColor(this.requireActivity().resources.getColor(R.color.white))
            setupItemRecycler()
            observeItemLiveData()
            setupClickListeners()
            pageIndex = 1
            type = "movies"
            requestMovieBookMark(type, pageIndex, 10)
            first = true
            AppHelper.showLoading(requireActivity())
        } ?: run {
            binding.relativeLayoutLogin.visibility = View.VISIBLE
            binding.relativeLayoutWatched.visibility = View.INVISIBLE
            binding.relativeLayoutBook.visibility = View.INVISIBLE
            binding.relativeLayoutMoviesSeries.visibility = View.GONE
        }

        // Runs in both branches so the login button works when signed out. Setting the same
        // listener again only replaces the earlier one.
        setupClickListeners()

        // canScrollVertically(1) returning false means the grid is at its bottom. The
        // movieIsLoading gate is cleared before the request, so further state changes before the
        // page arrives do not request the same pageIndex again.
        binding.recyclerViewItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rc: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rc, newState)
                if (!binding.recyclerViewItems.canScrollVertically(1)) {
                    if (movieIsLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                        movieIsLoading = false
                        requestMovieBookMark(type, pageIndex, 10)
                    }
                }
            }
        })

        // Same bottom-of-list paging as the bookmark grid, but for history, using
        // movieWatchIsLoading and pageHistoryIndex.
        binding.recyclerViewWatched.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rc: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rc, newState)
                if (!binding.recyclerViewWatched.canScrollVertically(1)) {
                    if (movieWatchIsLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                        movieWatchIsLoading = false
                        loadWatchHistory(pageHistoryIndex)
                    }
                }
            }
        })
    }

    /**
     * Minimal wiring so the watch grid has a layout manager and adapter before any data arrives.
     * showWatchedList configures it fully once page 1 lands.
     */
    private fun setupWatchedRecycler() {
        binding.recyclerViewWatched.layoutManager =
            GridLayoutManager(
                this.context,
                3
            )
        binding.recyclerViewWatched.adapter = itemWatchAdapter
    }

    /**
     * Observed through viewLifecycleOwner, so updates stop when the view is destroyed. Each
     * emission is copied with toMutableList, so the adapter never holds the list object that
     * loadWatchHistory later grows with addAll.
     */
    private fun observeWatchedLiveData() {
        listAllWatchedItemsLiveData.h(ArrayList())
        listAllWatchedItemsLiveData.observe(viewLifecycleOwner, Observer {
            itemWatchAdapter.submitList(it?.toMutableList())
        })
    }

    /**
     * Page-1 handler for history. It configures the three-column grid, adds spacing once,
     * registers this fragment for item callbacks and hides the loader started in
     * refreshWatchHistory. setHasFixedSize(true) tells RecyclerView its size does not depend on
     * adapter content. Nested scrolling is turned off so the grid does not drive an enclosing
     * scrolling parent.
     */
    private fun showWatchedList(itemWatchList: MutableList<FilmItem>) {
        binding.recyclerViewWatched.layoutManager =
            GridLayoutManager(context, 3)
        binding.recyclerViewWatched.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewWatched.setHasFixedSize(true)
        binding.recyclerViewWatched.isNestedScrollingEnabled = false
        binding.recyclerViewWatched.adapter = itemWatchAdapter
        if (firstWatchTime) {
            binding.recyclerViewWatched.addItemDecoration(SpaceItemDecoration(30, 1))
            firstWatchTime = false
        }
        listAllWatchedItemsLiveData.h(itemWatchList)
        itemWatchAdapter.setItemClickListener(this)
        AppHelper.hideLoading(requireActivity())
    }

    /**
     * Fetches one history page and handles the LiveData result through viewLifecycleOwner. Reading
     * viewLifecycleOwner with no view, or calling observe off the main thread, throws
     * IllegalStateException, which the catch absorbs. The loader is hidden there only while the
     * fragment is added, because requireActivity would throw otherwise.
     */
    private fun loadWatchHistory(currentPage: Int) {
        CoroutineScope(getJobErrorHandler()).launch {
            try {
                val request = model.getWatchHistory(currentPage)
                request.observe(viewLifecycleOwner, Observer {
                    when (it) {
                        is NetworkSuccess -> {
                            AppHelper.hideLoading(requireActivity())
                            binding.progressBar.visibility = View.INVISIBLE
                            // Only a successful payload advances pageHistoryIndex. For example,
                            // after page 1 succeeds it becomes 2, which is the page the next
                            // bottom-of-list scroll asks for.
                            if (it.data.success) {
                                pageHistoryIndex++
                                val startResponse = it.data.data
                                // currentPage is the page this call requested. Page 1 replaces the
                                // list and rebuilds the grid, while a later non-empty page is
                                // appended and the scroll gate reopened. An empty later page
                                // leaves the gate closed, which ends paging.
                                if (currentPage == 1) {
                                    startResponse?.let { items ->
                                        itemWatchList = items as MutableList<FilmItem>
                                    }
                                    showWatchedList(itemWatchList)
                                } else if (!startResponse.isNullOrEmpty()) {
                                    newWatchList = startResponse as MutableList<FilmItem>
                                    itemWatchList.addAll(startResponse)
                                    listAllWatchedItemsLiveData.h(itemWatchList)
                                    movieWatchIsLoading = true
                                }
                            }
                        }
                        is NetworkHttpError -> {
                            // Both failure kinds reopen the scroll gate without advancing the
                            // page, so the same page is requested again on the next scroll to the
                            // bottom.
                            binding.progressBar.visibility = View.INVISIBLE
                            movieWatchIsLoading = true
                            AppHelper.hideLoading(requireActivity())
                        }
                        is NetworkException -> {
                            binding.progressBar.visibility = View.INVISIBLE
                            movieWatchIsLoading = true
                            AppHelper.hideLoading(requireActivity())
                        }
                    }
                })
            } catch (e: IllegalStateException) {
                if (isAdded) {
                    AppHelper.hideLoading(requireActivity())
                }
            }
        }
    }

    /**
     * Paints all three tab labels white so the caller can then mark only the selected tab red.
     */
    private fun resetTabTextColors() {
        binding.txtMovies.setTextColor(
            this.requireActivity().resources.getColor(R.color.white)
        )
        binding.txtSeries.setTextColor(
            this.requireActivity().resources.getColor(R.color.white)
        )
        binding.txtCast.setTextColor(
            this.requireActivity().resources.getColor(R.color.white)
        )
    }

    /**
     * Routes every clickable control to onClick. Repeated calls replace the listeners rather than
     * adding more.
     */
    private fun setupClickListeners() {
        binding.btnBookmark.setOnClickListener(this)
        binding.btnWatchedHistory.setOnClickListener(this)
        binding.btnMovies.setOnClickListener(this)
        binding.btnSeries.setOnClickListener(this)
        binding.btnCast.setOnClickListener(this)
        binding.btnLoginMyFilms.setOnClickListener(this)
        binding.lytMyFilmsSearch.setOnClickListener(this)
        binding.layoutHome.setOnClickListener(this)
        binding.layoutCategory.setOnClickListener(this)
        binding.relativeLayoutMoviesSeries.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Dispatches on view id. A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.btn_bookmark -> {
                // Signed in: switches back to the bookmark panel and reloads the movies tab from
                // page 1. Signed out: marks the bookmark button selected but leaves only the login
                // panel visible.
                Hawk.get<Any>("TOKEN")?.let {
                    binding.btnBookmark.setBackgroundResource(R.drawable.item_selector_button_selected)
                    binding.btnWatchedHistory.setBackgroundResource(R.drawable.item_selector_button_unselect_default)
                    binding.relativeLayoutWatched.visibility = View.INVISIBLE
                    binding.relativeLayoutMoviesSeries.visibility = View.VISIBLE
                    binding.relativeLayoutBook.visibility = View.VISIBLE
                    watchHistory = false
                    type = "movies"
                    pageIndex = 1
                    resetTabTextColors()
                    binding.txtMovies.setTextColor(
                        this.requireActivity().resources.getColor(R.color.red_default)
                    )
                    binding.relativeLayoutWatched.visibility = View.INVISIBLE
                    binding.relativeLayoutBook.visibility = View.VISIBLE
                    binding.underlineMovie.visibility = View.VISIBLE
                    binding.underlineSerie.visibility = View.GONE
                    loadMovies()
                } ?: run {
                    binding.btnBookmark.setBackgroundResource(R.drawable.item_selector_button_selected)
                    binding.btnWatchedHistory.setBackgroundResource(R.drawable.item_selector_button_unselect_default)
                    binding.relativeLayoutMoviesSeries.visibility = View.GONE
                    binding.relativeLayoutBook.visibility = View.INVISIBLE
                    binding.relativeLayoutWatched.visibility = View.INVISIBLE
                    binding.relativeLayoutLogin.visibility = View.VISIBLE
                }
            }
            R.id.btn_watched_history -> {
                // Signed in: shows the watch panel and loads history only if none is loaded yet.
                // Signed out: marks the history button selected but shows the login panel.
                Hawk.get<Any>("TOKEN")?.let {
                    binding.relativeLayoutBook.visibility = View.INVISIBLE
                    binding.relativeLayoutMoviesSeries.visibility = View.GONE
                    binding.btnBookmark
                        .setBackgroundResource(R.drawable.item_selector_button_unselect_default)
                    binding.btnWatchedHistory
                        .setBackgroundResource(R.drawable.item_selector_button_selected)
                    watchHistory = true
                    resetTabTextColors()
                    showWatchedTabLayout()
                    refreshWatchHistory()
                } ?: run {
                    resetTabTextColors()

                    binding.btnBookmark
                        .setBackgroundResource(R.drawable.item_selector_button_unselect_default)
                    binding.btnWatchedHistory
                        .setBackgroundResource(R.drawable.item_selector_button_selected)
                    binding.btnWatchedHistory.visibility
                    binding.relativeLayoutMoviesSeries.visibility = View.GONE
                    binding.relativeLayoutBook.visibility = View.INVISIBLE
                    binding.relativeLayoutWatched.visibility = View.INVISIBLE
                    binding.relativeLayoutLogin.visibility = View.VISIBLE
                }
            }
            R.id.btn_movies -> {
                // Each tab resets pageIndex to 1 before loading. The response then takes the
                // page-1 path, which replaces the list rather than appending to the previous tab's
                // items.
                type = "movies"
                pageIndex = 1
                resetTabTextColors()
                binding.txtMovies.setTextColor(
                    this.requireActivity().resources.getColor(R.color.red_default)
                )
                binding.relativeLayoutWatched.visibility = View.INVISIBLE
                binding.relativeLayoutBook.visibility = View.VISIBLE
                binding.relativeLayoutCast.visibility = View.INVISIBLE
                binding.underlineMovie.visibility = View.VISIBLE
                binding.underlineSerie.visibility = View.GONE
                binding.underlineCast.visibility = View.GONE
                loadMovies()
                watchHistory = false
            }
            R.id.btn_series -> {
                type = "series"
                pageIndex = 1
                resetTabTextColors()
                binding.txtSeries.setTextColor(
                    this.requireActivity().resources.getColor(R.color.red_default)
                )
                binding.relativeLayoutWatched.visibility = View.INVISIBLE
                binding.relativeLayoutCast.visibility = View.INVISIBLE
                binding.relativeLayoutBook.visibility = View.VISIBLE
                binding.underlineCast.visibility = View.GONE
                binding.underlineMovie.visibility = View.GONE
                binding.underlineSerie.visibility = View.VISIBLE
                watchHistory = false
                loadMovies()
            }
            R.id.btn_cast -> {
                type = "casts"
                pageIndex = 1
                resetTabTextColors()
                binding.txtCast.setTextColor(
                    this.requireActivity().resources.getColor(R.color.red_default)
                )
                binding.relativeLayoutWatched.visibility = View.INVISIBLE
                binding.relativeLayoutBook.visibility = View.INVISIBLE
                binding.relativeLayoutCast.visibility = View.VISIBLE
                binding.underlineMovie.visibility = View.GONE
                binding.underlineSerie.visibility = View.GONE
                binding.underlineCast.visibility = View.VISIBLE
                watchHistory = false
                loadCasts()
            }
            R.id.btn_login_my_films -> {
                startActivity(Intent(requireActivity(), LoginActivity::class.java))
            }
            // These navigation clicks act only when HomeFragment's controller reports
            // myFilmsFragment as the current destination. NavController.navigate throws when an
            // action is not defined from the current destination, and these actions start at
            // myFilmsFragment.
            R.id.lyt_my_films_search -> {
                AppHelper.hideLoading(requireActivity())
                val destination = HomeFragment.navController.currentDestination
                if (destination != null && destination.id == R.id.myFilmsFragment) {
                    navController.navigate(R.id.action_myFilmsFragment_to_searchFragment)
                } else {
                    println("bugggg11")
                }
            }
            R.id.layout_home -> {
                AppHelper.hideLoading(requireActivity())
                val destination = HomeFragment.navController.currentDestination
                if (destination != null && destination.id == R.id.myFilmsFragment) {
                    navController.navigate(R.id.action_myFilmsFragment_to_mainFragment)
                } else {
                    println("bugggg12")
                }
            }
            R.id.layout_category -> {
                AppHelper.hideLoading(requireActivity())
                val destination = HomeFragment.navController.currentDestination
                if (destination != null && destination.id == R.id.myFilmsFragment) {
                    navController.navigate(R.id.action_myFilmsFragment_to_categoryFragment)
                } else {
                    println("bugggg10")
                }
            }
        }
    }

    private fun showWatchedTabLayout() {
        binding.relativeLayoutBook.visibility = View.INVISIBLE
        binding.relativeLayoutWatched.visibility = View.VISIBLE
    }

    /**
     * Requests page pageIndex of cast bookmarks, normally 1 after the cast tab reset it.
     * movieIsLoading is set true right after the request so the first scroll to the bottom can
     * fetch the next page.
     */
    private fun loadCasts() {
        setupCastScrollListener()
        observeCastLiveData()
        requestCastBookMark(type, pageIndex, 10)
        movieIsLoading = true
        binding.recyclerViewCast.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rc: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rc, newState)
                if (!binding.recyclerViewCast.canScrollVertically(1)) {
                    if (movieIsLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                        movieIsLoading = false
                        requestCastBookMark(type, pageIndex, 10)
                    }
                }
            }
        })
    }

    /**
     * Rewires the bookmark grid and its observer, then requests page pageIndex for the current
     * type. The scroll listener added here fetches further pages through the shared movieIsLoading
     * gate.
     */
    private fun loadMovies() {
        setupItemRecycler()
        observeItemLiveData()
        setupClickListeners()
        requestMovieBookMark(type, pageIndex, 10)
        movieIsLoading = true
        binding.recyclerViewItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rc: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rc, newState)
                if (!binding.recyclerViewItems.canScrollVertically(1)) {
                    if (movieIsLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                        movieIsLoading = false
                        requestMovieBookMark(type, pageIndex, 10)
                    }
                }
            }
        })
    }

    /**
     * Opens CastActivity for the tapped cast member, passing its id as the "CAST_ID" extra.
     */
    override fun onCastClick(note: CastItem, position: Int) {
        openCastActivity(note.id)
    }
    private fun openCastActivity(index: Int) {
        val intent = Intent(requireActivity(), CastActivity::class.java)
        intent.putExtra("CAST_ID", index)
        startActivity(intent)
    }

    private fun setupCastScrollListener() {
        binding.recyclerViewCast.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rc: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rc, newState)
                if (!rc.canScrollVertically(1)) {
                    if (movieIsLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                        movieIsLoading = false
                    }
                }
            }
        })
    }

    /**
     * Same pattern as observeItemLiveData: each emitted list is copied and submitted to
     * adapterCategoryCast.
     */
    private fun observeCastLiveData() {
        listAllItemsLiveDataCasts.h(ArrayList())
        listAllItemsLiveDataCasts.observe(viewLifecycleOwner, Observer {
            adapterCategoryCast.submitList(it?.toMutableList())
        })
    }

    /**
     * Page-1 handler for the cast tab. It wires the three-column grid, adds spacing once through
     * firstTimeCast, registers this fragment for cast taps, shows only the cast panel plus the tab
     * bar, and hides the loader.
     */
    private fun showCastList(itemList: MutableList<CastItem>) {
        binding.recyclerViewCast.layoutManager =
            GridLayoutManager(context, 3)
        binding.recyclerViewCast.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewCast.setHasFixedSize(true)
        binding.recyclerViewCast.isNestedScrollingEnabled = false
        binding.recyclerViewCast.adapter = adapterCategoryCast

        if (firstTimeCast == 1) {
            binding.recyclerViewCast.addItemDecoration(SpaceItemDecoration(30, 30))
            firstTimeCast = 0
        }
        listAllItemsLiveDataCasts.h(itemCastList)
        adapterCategoryCast.setItemClickListener(this)
        binding.relativeLayoutMoviesSeries.visibility = View.VISIBLE
        binding.relativeLayoutBook.visibility = View.INVISIBLE
        binding.relativeLayoutWatched.visibility = View.INVISIBLE
        binding.relativeLayoutCast.visibility = View.VISIBLE
        AppHelper.hideLoading(requireActivity())
    }

    /**
     * Opens PlayerActivity with no extras. By the time this runs from parseOffline,
     * requestAddWatch and parseOffline have already written the playback values to Hawk.
     */
    private fun startPlayer() {
        val intent = Intent(requireActivity(), PlayerActivity::class.java)
        AppHelper.hideLoading(requireActivity())
        startActivity(intent)
    }

    // Reads the HLS playlist to store its audio languages and bandwidths before opening the player.
    private fun parseOffline(addWatchResponse: AddWatchResponse) {
        // Runs on Dispatchers.Default because URL.openStream performs blocking network I/O. Any
        // exception (a failed download, a playlist the parser rejects, or a bandwidth too large
        // for Int) lands in the handler. The handler hides the loader on the main thread if the
        // fragment is still added, and the player is not opened.
        CoroutineScope(Dispatchers.Default + CoroutineExceptionHandler { _, _ ->
            CoroutineScope(Dispatchers.Main).launch {
                if (isAdded) {
                    AppHelper.hideLoading(requireActivity())
                }
            }
        }).launch {
            // The stream opened here is consumed by the HLS parser on the next step.
            val uri = URL(addWatchResponse.m3u8Path).openStream()

            // videoUri must already hold the same playlist path, which requestAddWatch sets. The
            // parser takes it as the playlist's base URI.
            val hlsManifest = HlsPlaylistParser().parse(videoUri, uri)
            val listOfStrings = ArrayList<String>()
            val listOfStrings2 = ArrayList<String>()
            val listOfStrings3 = ArrayList<String>()
            val listOfStrings4 = ArrayList<Int>()
            // Splits the parsed tag lines into audio renditions (lines starting with
            // #EXT-X-MEDIA:TYPE=AUDIO) and every other tag line, which is where the variant stream
            // lines end up.
            for (i in hlsManifest.tags.indices) {
                listOfStrings.add(i, hlsManifest.tags[i])
                if (listOfStrings[i].startsWith("#EXT-X-MEDIA:TYPE=AUDIO")) {
                    listOfStrings2.add(listOfStrings[i])
                } else {
                    listOfStrings3.add(listOfStrings[i])
                }
            }
            // Captures one character followed by one to nine Latin or Arabic-block letters after
            // LANGUAGE=. For #EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="aud",LANGUAGE="fa" the group is "fa
            // including the opening quote, because the leading dot matches it. The quote loop
            // below then leaves fa.
            val myPattern = "^#EXT-X-MEDIA:TYPE=AUDIO.*GROUP-ID=.*LANGUAGE=(.[A-Za-z\u0600-\u06FF]{1,9})"
            val firstLanguage = Pattern.compile(myPattern)
            val listSounds = ArrayList<String>()
            var c = 0
            for (i in listOfStrings2.indices) {
                val music = firstLanguage.matcher(listOfStrings2[i])
                firstLanguage.matcher(listOfStrings2[i])
                // Lines without a match are skipped, and c tracks only the matches. listSounds
                // therefore holds one entry per audio line that names a language, in playlist
                // order.
                if (music.find()) {
                    val temp = music.group(1)
                    a.a("firstLanguage: $temp")
                    listSounds.add(c, temp)
                    c++
                }
            }
            for (i in listSounds.indices) {
                listSounds[i] = listSounds[i].replace("\"", "")
            }
            a.a("firstLanguage: $listOfStrings2")
            a.a("firstLanguage: $listSounds")
            // Matches PROGRAM-ID=1 variant lines whose BANDWIDTH appears before RESOLUTION. For
            // #EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=800000,RESOLUTION=640x360, group 1 is
            // 800000 and group 2 is 640x360. Lines lacking either attribute add nothing.
            val myPatternResolution = "^#EXT-X-STREAM-INF:PROGRAM-ID=1.*BANDWIDTH=(\\d+).*RESOLUTION=([\\dx]+).*"
            val twoLanguage = Pattern.compile(myPatternResolution)
            val bandwidthList = ArrayList<String>()
            val resolutionList = ArrayList<String>()
            for (i in listOfStrings3.indices) {
                val bandwidth = twoLanguage.matcher(listOfStrings3[i])
                val resolution = twoLanguage.matcher(listOfStrings3[i])
                twoLanguage.matcher(listOfStrings3[i])
                if (bandwidth.find()) {
                    val temp1 = bandwidth.group(1)
                    bandwidthList.add(temp1)
                }
                if (resolution.find()) {
                    val temp2 = resolution.group(2)
                    resolutionList.add(temp2)
                }
            }
            // Converts each bandwidth to Int, sorts ascending, then reverses so the highest comes
            // first: 800000, 1500000, 400000 becomes 1500000, 800000, 400000. A value above
            // Int.MAX_VALUE throws NumberFormatException into the coroutine handler.
            for (i in bandwidthList.indices) {
                listOfStrings4.add(i, bandwidthList[i].toInt())
            }
            listOfStrings4.sortBy { it }
            listOfStrings4.reverse()
            a.a("firstLanguage: $listOfStrings3")
            a.a("firstLanguage: $listOfStrings4")

            // Written before startPlayer, so both lists are already in Hawk when PlayerActivity is
            // started.
            Hawk.put("LANGUAGES_SOUND", listSounds)
            Hawk.put("BANDWIDTH", listOfStrings4)

            startPlayer()
        }
    }

    /**
     * Watch-adapter callback for a history item. The positive button resumes from the item's
     * stored secondInterval, and the negative button restarts from 0. Both record the item id and
     * series/movie kind in Hawk, show the loader and call requestAddWatch. position indexes
     * itemWatchList, so it must match the adapter's current list.
     */
    override fun showResumeDialog(id: Int, TVorMovie: Boolean, position: Int) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.alert_dialog_view_watch_history, null)
        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.setCancelable(true)

        val url = dialogView.findViewById<RelativeLayout>(R.id.rel_positive)
        val cancel = dialogView.findViewById<RelativeLayout>(R.id.rel_negative)

        // A request is sent only when the item's secondInterval is non-null. That value is posted
        // to the server and, once access is confirmed, stored again under "SECOND_INTERVAL".
        url.setOnClickListener {
            alertDialog.cancel()
            Hawk.put("SHOW_TRAILER", "false")

            Hawk.put("PLAYED_MOVIE_ID", itemWatchList[position].id)
            Hawk.put("SECOND_INTERVAL", itemWatchList[position].secondInterval)
            AppHelper.showLoading(requireActivity())

            if (TVorMovie) {
                Hawk.put("HAS_MOVIES", "SERIES")
                itemWatchList[position].secondInterval?.let {
                    requestAddWatch(id, it.toInt())
                }
            } else {
                Hawk.put("HAS_MOVIES", "MOVIES")
                itemWatchList[position].secondInterval?.let {
                    requestAddWatch(id, it.toInt())
                }
            }
        }
        cancel.setOnClickListener {
            alertDialog.cancel()
            Hawk.put("SHOW_TRAILER", "false")
            Hawk.put("PLAYED_MOVIE_ID", itemWatchList[position].id)
            Hawk.put("SECOND_INTERVAL", 0)
            AppHelper.showLoading(requireActivity())

            if (TVorMovie) {
                Hawk.put("HAS_MOVIES", "SERIES")
                requestAddWatch(id, 0)
            } else {
                Hawk.put("HAS_MOVIES", "MOVIES")
                requestAddWatch(id, 0)
            }
        }

        // The width becomes 85% of the activity's visible display frame (a 1080 px frame gives 918
        // px), while the dialog window's current height attribute is kept.
        alertDialog = alertDialogBuilder.create()
        alertDialog.show()
        val displayRectangle = Rect()
        val window: Window = requireActivity().window
        window.decorView.getWindowVisibleDisplayFrame(displayRectangle)
        alertDialog.window?.attributes?.let {
            alertDialog.window?.setLayout((displayRectangle.width() * (0.85f)).toInt(), it.height)
        }
    }

    /**
     * Posts secondInterval as a JSON SecondIntervalRequest for the item id and handles the
     * LiveData result, hiding the loader as soon as a result arrives. With access granted, it
     * stores the response, resume point, playlist path and first subtitle path in Hawk, sets
     * videoUri and hands off to parseOffline. Without access, or on an error, it shows a message
     * instead.
     */
    private fun requestAddWatch(id: Int, secondInterval: Int) {
        CoroutineScope(getJobErrorHandler()).launch {
            try {
                val body = SecondIntervalRequest(secondInterval)
                val productJson = GsonUtils.toJson(body)
                val request = model.addWatch(id, productJson)
                request.observe(viewLifecycleOwner, Observer {
                    when (it) {
                        is NetworkSuccess -> {
                            AppHelper.hideLoading(requireActivity())
                            CoroutineScope(Dispatchers.Main).launch {
                                if (it.data.success) {
                                    if (it.data.data?.hasAccess == true) {
                                        addWatchResponse = it.data.data!!
                                        Hawk.put("SECOND_INTERVAL", secondInterval)
                                        Hawk.put("ADD_WATCH", addWatchResponse)
                                        // Hawk keys are exact, case-sensitive strings, so any
                                        // reader of this playlist path must use the same spelling.
                                        Hawk.put("M3U8_PAth", addWatchResponse.m3u8Path)
                                        // Must be assigned before parseOffline, whose parser reads
                                        // videoUri as the base URI.
                                        videoUri = Uri.parse(addWatchResponse.m3u8Path)

                                        // Only the first subtitle's path is stored. With no
                                        // subtitles, whatever "SUBTITLE_PATH" already held in Hawk
                                        // is left unchanged.
                                        if (addWatchResponse.subtitles != null && addWatchResponse.subtitles?.isNotEmpty() == true) {
                                            Hawk.put("SUBTITLE_PATH", addWatchResponse.subtitles!![0].path)
                                        }
                                        parseOffline(addWatchResponse)
                                    } else {
                                        AppHelper.hideLoading(requireActivity())
                                        AppHelper.showMessage(
                                            requireActivity(),
                                            "شما اشتراک ندارید، لطفا ابتدا اشتراک را خریداری نمایید."
                                        )
                                    }
                                }
                            }
                        }
                        is NetworkHttpError -> {
                            AppHelper.hideLoading(requireActivity())
                            // A 401 gets a fixed sign-in message. Any other code goes to
                            // AppHelper.handleHttpError together with the error body's message.
                            if (it.response.code() != 401) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    AppHelper.handleHttpError(it.response.code(), it.errorBody.message.toString(), requireActivity())
                                }
                            } else {
                                AppHelper.showMessage(requireActivity(), "لطفا ابتدا وارد شوید")
                            }
                        }
                        is NetworkException -> {
                            AppHelper.hideLoading(requireActivity())
                            CoroutineScope(Dispatchers.Main).launch {
                                AppHelper.showMessage(requireActivity(), AppHelper.getErrorMessage(it.throwable, requireActivity()).toString())
                            }
                        }
                    }
                })
            } catch (e: IllegalStateException) {
                if (isAdded) {
                    AppHelper.hideLoading(requireActivity())
                }
            }
        }
    }

    /**
     * Requests one page of numberOfItems bookmarks of the given type. Any NetworkSuccess advances
     * the field pageIndex, but the branch below tests the parameter pageIndex, the page this call
     * asked for. Example: after a tab switch, page 1 returns ten items, the field becomes 2,
     * itemList is replaced and showItemList wires the grid. The next bottom scroll then requests
     * page 2 and appends it, giving 20 items.
     */
    private fun requestMovieBookMark(type: String, pageIndex: Int, numberOfItems: Int) {
        CoroutineScope(getJobErrorHandler()).launch {
            a.a("PageIndex = ${this@MyFilmsFragment.pageIndex}")
            try {
                val request = model.getMovieBookmarks(type, pageIndex, numberOfItems)
                request.observe(viewLifecycleOwner, Observer {
                    when (it) {
                        is NetworkSuccess -> {
                            AppHelper.hideLoading(requireActivity())
                            // The pre-increment followed by assignment leaves the field exactly
                            // one higher, for example 2 becomes 3.
                            this@MyFilmsFragment.pageIndex = ++this@MyFilmsFragment.pageIndex
                            CoroutineScope(Dispatchers.Main).launch {
                                if (it.data.success) {
                                    if (pageIndex == 1) {
                                        it.data.data?.let { startResponse ->
                                            itemList = startResponse as MutableList<FilmItem>
                                        }
                                        showItemList(itemList)
                                        binding.progressBar.visibility = View.INVISIBLE
                                    } else {
                                        val startResponse = it.data.data
                                        if (!startResponse.isNullOrEmpty()) {
                                            newList = startResponse as MutableList<FilmItem>
                                            itemList.addAll(startResponse)
                                            binding.progressBar.visibility = View.INVISIBLE
                                            listAllItemsLiveData.h(itemList)
                                            movieIsLoading = true
                                        } else {
                                            binding.progressBar.visibility = View.INVISIBLE
                                        }
                                    }
                                } else {
                                    // A response whose success is false shows its message in a
                                    // Toast and leaves the list unchanged.
                                    binding.progressBar.visibility = View.INVISIBLE
                                    Toast.makeText(activity, it.data.message, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        is NetworkHttpError -> {
                            binding.progressBar.visibility = View.INVISIBLE
                            AppHelper.hideLoading(requireActivity())
                            // 401 responses are not reported here, so the current list simply
                            // stays as it is.
                            if (it.response.code() != 401) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    AppHelper.handleHttpError(it.response.code(), it.errorBody.message.toString(), requireActivity())
                                }
                            }
                        }
                        is NetworkException -> {
                            binding.progressBar.visibility = View.INVISIBLE
                            AppHelper.hideLoading(requireActivity())
                            CoroutineScope(Dispatchers.Main).launch {
                                AppHelper.showMessage(requireActivity(), AppHelper.getErrorMessage(it.throwable, requireActivity()).toString())
                            }
                        }
                    }
                })
            } catch (e: IllegalStateException) {
                if (isAdded) {
                    AppHelper.hideLoading(requireActivity())
                }
            }
        }
    }

    /**
     * Same paging flow as requestMovieBookMark, but for cast bookmarks. It shares the pageIndex
     * field and the movieIsLoading gate. Page 1 goes through showCastList, while later non-empty
     * pages are appended to itemCastList.
     */
    private fun requestCastBookMark(
        type:
        String,
        pageIndex:
        Int,
        number_of_items:
        Int
    ) {
        CoroutineScope(getJobErrorHandler()).launch {
            try {
                a.a("PageIndex = ${this@MyFilmsFragment.pageIndex}")
                val request = model.getCastBookmarks(type, pageIndex, number_of_items)
                request.observe(viewLifecycleOwner, Observer {
                    when (it) {
                        is NetworkSuccess -> {
                            AppHelper.hideLoading(requireActivity())
                            this@MyFilmsFragment.pageIndex = ++this@MyFilmsFragment.pageIndex
                            CoroutineScope(Dispatchers.Main).launch {
                                if (it.data.success) {
                                    if (pageIndex == 1) {
                                        it.data.data?.let { startResponse ->
                                            itemCastList = startResponse as MutableList<CastItem>
                                        }
                                        showCastList(itemCastList)
                                        binding.progressBar.visibility = View.INVISIBLE
                                    } else {
                                        val startResponse = it.data.data
                                        if (!startResponse.isNullOrEmpty()) {
                                            itemCastList.addAll(startResponse)
                                            binding.progressBar.visibility = View.INVISIBLE
                                            listAllItemsLiveDataCasts.h(itemCastList)
                                            movieIsLoading = true
                                        } else {
                                            binding.progressBar.visibility = View.INVISIBLE
                                        }
                                    }
                                } else {
                                    binding.progressBar.visibility = View.INVISIBLE
                                    Toast.makeText(activity, it.data.message, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        is NetworkHttpError -> {
                            binding.progressBar.visibility = View.INVISIBLE
                            AppHelper.hideLoading(requireActivity())
                            if (it.response.code() != 401) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    AppHelper.handleHttpError(it.response.code(), it.errorBody.message.toString(), requireActivity())
                                }
                            }
                        }
                        is NetworkException -> {
                            binding.progressBar.visibility = View.INVISIBLE
                            AppHelper.hideLoading(requireActivity())
                            CoroutineScope(Dispatchers.Main).launch {
                                AppHelper.showMessage(requireActivity(), AppHelper.getErrorMessage(it.throwable, requireActivity()).toString())
                            }
                        }
                    }
                })
            } catch (e: IllegalStateException) {
                if (isAdded) {
                    AppHelper.hideLoading(requireActivity())
                }
            }
        }
    }

    /**
     * Observed through viewLifecycleOwner. Each emission is copied with toMutableList, so the
     * adapter never receives the itemList object that later pages mutate in place with addAll.
     */
    private fun observeItemLiveData() {
        listAllItemsLiveData.h(ArrayList())
        listAllItemsLiveData.observe(viewLifecycleOwner, Observer {
            itemBookmarkAdapter.submitList(it?.toMutableList())
        })
    }

    /**
     * Page-1 handler for movies and series. It wires the three-column grid, adds spacing once
     * through firstTime, registers this fragment for item taps, reveals the tab bar and bookmark
     * panel, then hides the loader.
     */
    private fun showItemList(itemList: List<FilmItem>) {
        binding.recyclerViewItems.layoutManager =
            GridLayoutManager(
                this.context,
                3
            )
        binding.recyclerViewItems.itemAnimator =
            DefaultItemAnimator()
        binding.recyclerViewItems.setHasFixedSize(true)
        binding.recyclerViewItems.isNestedScrollingEnabled = false
        binding.recyclerViewItems.adapter = itemBookmarkAdapter

        if (firstTime) {
            binding.recyclerViewItems.addItemDecoration(SpaceItemDecoration(30, 30))
            firstTime = false
        }
        listAllItemsLiveData.h(itemList)
        itemBookmarkAdapter.setItemClickListener(this)
        binding.relativeLayoutMoviesSeries.visibility = View.VISIBLE
        binding.relativeLayoutBook.visibility = View.VISIBLE
        AppHelper.hideLoading(requireActivity())
    }

    /**
     * Gives the bookmark grid a layout manager and adapter before any data arrives. showItemList
     * sets both again when page 1 lands.
     */
    private fun setupItemRecycler() {
        binding.recyclerViewItems.layoutManager =
            GridLayoutManager(
                this.context,
                3
            )
        binding.recyclerViewItems.adapter = itemBookmarkAdapter
    }
}
