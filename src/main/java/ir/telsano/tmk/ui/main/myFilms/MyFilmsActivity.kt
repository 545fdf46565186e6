/*
 * Shows the signed-in user's bookmarked movies, series and cast, plus their watch history, as
 * three-column grids filled page by page from MainViewModel. A tap in onClick sets the shared type
 * and pageIndex and calls a setup method, which asks the view model for a page. The observers
 * registered once in observeViewModel then either replace the list (page 1) or append to it (later
 * pages), and push the whole list through a MutableLiveData into the grid's adapter. Scroll
 * listeners request the next page when a grid can no longer scroll down, gated by the
 * movieIsLoading and movieWatchIsLoading flags. Without a profile the panels stay hidden and
 * nothing is loaded.
 */
package ir.telsano.tmk.ui.main.myFilms

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CategoryItemAdapter
import ui.binding.ActivityMyFilmsBinding
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.cast.CastActivity
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.main.home.MainViewModel
import ir.telsano.tmk.ui.movieDetails.CastAdapter
import ir.telsano.tmk.utils.network.ApiResult
import logging.Logger
import app.model.Cast
import app.model.MediaItem
import app.photos.PhotoAdapter
import enums.BannerType
import app.utils.AppUtils
import app.utils.PageRange
import app.utils.ViewUtils

/**
 * Acts as the click listener for its own buttons, the bookmark grid, the cast grid and the
 * watch-history grid.
 */
class MyFilmsActivity :
    MyFilmsActivityBase(),
    View.OnClickListener,
    CategoryItemAdapter.Listener,
    CastAdapter.CastClickListener,
    PhotoAdapter.PhotoClickListener {
    private lateinit var binding: ActivityMyFilmsBinding
    /**
     * Created in onWatchHistoryLongClick and cancelled by either of that dialog's buttons, so it
     * is always set before those buttons can be clicked.
     */
    lateinit var alert: AlertDialog
    /**
     * True while the cast tab is selected; the bookmark button uses it to choose between cast
     * paging and movie/series paging.
     */
    private var isCast = false
    private var itemBookmarkAdapter: CategoryItemAdapter? = null
    /**
     * Tells onResume whether to show the watch-history panel or the bookmark panel.
     */
    private var watchHistory = false

    /**
     * All bookmark items loaded so far for the current type: replaced by the page-1 response and
     * extended by each later non-empty page.
     */
    private var itemList: MutableList<MediaItem> = mutableListOf()
    /**
     * Cast counterpart of itemList, filled the same way from getBookmarkCast results.
     */
    private var itemCastList: MutableList<Cast> = mutableListOf()
    /**
     * Watch-history items loaded so far; onPositiveDialogClick looks up the resume point here by
     * grid position.
     */
    private var itemWatchList: MutableList<MediaItem> = mutableListOf()
    private var newList = mutableListOf<MediaItem>()
    private var newWatchList = mutableListOf<MediaItem>()
    /**
     * Feeds the bookmark adapter through observeItems; every change posts the complete accumulated
     * list, not only the new page.
     */
    private val listAllItemsLiveData: MutableLiveData<List<MediaItem>> = MutableLiveData()
    private val listAllWatchedItemsLiveData: MutableLiveData<List<MediaItem>> = MutableLiveData()
    private val itemWatchAdapter = PhotoAdapter()

    /**
     * Next page to request for bookmarks and casts alike; tab switches reset it to 1 and every Ok
     * response from either request adds 1, so after page 1 arrives it is 2.
     */
    private var pageIndex = 1
    /**
     * Next watch-history page; it only grows, since nothing here resets it to 1.
     */
    private var pageHistoryIndex = 1
    /**
     * Guards addItemDecoration so the bookmark grid gets its PageRange decoration once; the cast
     * and watched flags below do the same for their grids.
     */
    private var firstTime = true
    private var firstWatchTime = true
    private var firstCastTime = true
    /**
     * True means the items or cast grid may request another page; a bottom scroll sets it false
     * and a non-empty later page sets it true again, so after an empty page further scrolls
     * request nothing.
     */
    private var movieIsLoading = true
    /**
     * Same gate for the watch-history grid; unlike movieIsLoading it is also re-armed after an
     * Error or Exception, so a later scroll can retry.
     */
    private var movieWatchIsLoading = true
    /**
     * Category sent with each bookmark request: "movies", "series" or "casts".
     */
    private var type = ""
    private val adapterCategoryCast = CastAdapter()
    private val listAllItemsLiveDataCasts: MutableLiveData<List<Cast>> = MutableLiveData()
    private val viewModel by viewModels<MainViewModel>()
    /**
     * Set by onResume after its first bookmark load so later resumes only switch panel visibility.
     */
    private var first: Boolean = false

    /**
     * Registers the cast scroll handling and observer, then requests page pageIndex of bookmarked
     * casts; the Ok observer calls showCastGrid on page 1.
     */
    private fun setupCastPaging() {
        addCastScrollListener()
        observeCastItems()
        loadCasts(type, pageIndex, 10)
        // Set after the request is issued so the first bottom scroll can ask for the next page.
        movieIsLoading = true
        binding.recyclerViewCast.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Request the next page once the list is scrolled to its bottom
                    if (!binding.recyclerViewCast.canScrollVertically(1)) {
                        if (movieIsLoading) {
                            binding.progressBar.setVisibility(View.VISIBLE)
                            movieIsLoading = false
                            loadCasts(type, pageIndex, 10)
                        }
                    }
                }
            },
        )
    }

    /**
     * Configures the cast grid for three columns and publishes itemCastList, then shows the cast
     * panel and hides the bookmark and watched panels.
     */
    private fun showCastGrid(list: MutableList<Cast>) {
        binding.recyclerViewCast.setLayoutManager(GridLayoutManager(this, 3))
        binding.recyclerViewCast.setItemAnimator(DefaultItemAnimator())
        binding.recyclerViewCast.setHasFixedSize(true)
        binding.recyclerViewCast.setNestedScrollingEnabled(false)
        binding.recyclerViewCast.setAdapter(adapterCategoryCast)
        // RecyclerView keeps every decoration added, so repeating this on each page-1 load would
        // stack the spacing.
        if (firstCastTime) {
            binding.recyclerViewCast.addItemDecoration(PageRange(30, 30))
            firstCastTime = false
        }
        // Posts itemCastList rather than the parameter; the only caller passes that same list.
        listAllItemsLiveDataCasts.setValue(itemCastList)
        adapterCategoryCast.attachListener(this)
        binding.relativeLayoutTabs.setVisibility(View.VISIBLE)
        binding.relativeLayoutBook.setVisibility(View.INVISIBLE)
        binding.relativeLayoutWatched.setVisibility(View.INVISIBLE)
        binding.relativeLayoutCast.setVisibility(View.VISIBLE)
        AppUtils.hideLoadingDialog(this)
    }

    /**
     * Clears the LiveData before observing so the new observer first receives an empty list and
     * the grid is blank until page 1 arrives.
     */
    private fun observeCastItems() {
        listAllItemsLiveDataCasts.setValue(mutableListOf())
        listAllItemsLiveDataCasts.observe(
            this,
            object : Observer<List<Cast>> {
                override fun onChanged(value: List<Cast>) {
                    // Submits a copy so the adapter gets a new list instance each time, even
                    // though itemCastList is the same object that keeps growing.
                    adapterCategoryCast.submitList(value?.toList())
                }
            },
        )
    }

    /**
     * Same reset-then-observe pattern as observeCastItems, driving the bookmark adapter's
     * setItems.
     */
    private fun observeItems() {
        listAllItemsLiveData.setValue(mutableListOf())
        listAllItemsLiveData.observe(this) { items ->
            itemBookmarkAdapter?.setItems(items)
        }
    }

    /**
     * Attaches the bookmark adapter, its observer and the click listeners, requests page pageIndex
     * for the current type, and adds a bottom-of-list scroll listener that requests the following
     * pages.
     */
    private fun setupItemsPaging() {
        setupItemsAdapter()
        observeItems()
        setClickListeners()
        loadItems(type, pageIndex, 10)
        movieIsLoading = true
        binding.recyclerViewItems.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!binding.recyclerViewItems.canScrollVertically(1)) {
                        if (movieIsLoading) {
                            binding.progressBar.setVisibility(View.VISIBLE)
                            movieIsLoading = false
                            loadItems(type, pageIndex, 10)
                        }
                    }
                }
            },
        )
    }

    /**
     * Called by the Ok observer for page 1: sets up the bookmark grid, publishes the first page
     * and hides the loading dialog shown in onCreate or by the caller.
     */
    private fun showItemsGrid(list: MutableList<MediaItem>) {
        binding.recyclerViewItems.setLayoutManager(GridLayoutManager(this, 3))
        binding.recyclerViewItems.setItemAnimator(DefaultItemAnimator())
        binding.recyclerViewItems.setHasFixedSize(true)
        binding.recyclerViewItems.setNestedScrollingEnabled(false)
        binding.recyclerViewItems.setAdapter(itemBookmarkAdapter)
        if (firstTime) {
            binding.recyclerViewItems.addItemDecoration(PageRange(40, 40))
            firstTime = false
        }
        // From here on, later pages reach the adapter through listAllItemsLiveData with the full
        // accumulated itemList.
        listAllItemsLiveData.setValue(list)
        itemBookmarkAdapter?.setListener(this)
        binding.relativeLayoutTabs.setVisibility(View.VISIBLE)
        binding.relativeLayoutBook.setVisibility(View.VISIBLE)
        AppUtils.hideLoadingDialog(this)
    }

    /**
     * Same steps as setupItemsPaging, but it also makes the bookmark panel visible; the movies and
     * series tabs both use it with whatever type they set just before.
     */
    private fun setupSeriesPaging() {
        binding.relativeLayoutBook.setVisibility(View.VISIBLE)
        setupItemsAdapter()
        observeItems()
        setClickListeners()
        loadItems(type, pageIndex, 10)
        movieIsLoading = true
        binding.recyclerViewItems.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!binding.recyclerViewItems.canScrollVertically(1)) {
                        if (movieIsLoading) {
                            binding.progressBar.setVisibility(View.VISIBLE)
                            movieIsLoading = false
                            loadItems(type, pageIndex, 10)
                        }
                    }
                }
            },
        )
    }

    /**
     * Watch-history counterpart of observeItems: empties the grid, then submits a copy of each
     * list posted to listAllWatchedItemsLiveData.
     */
    private fun observeWatchedItems() {
        listAllWatchedItemsLiveData.setValue(mutableListOf())
        listAllWatchedItemsLiveData.observe(
            this,
            object : Observer<List<MediaItem>> {
                override fun onChanged(it: List<MediaItem>) {
                    itemWatchAdapter.submitList(it.toList())
                }
            },
        )
    }

    /**
     * Called for the first watch-history page: shows the watched panel, sets up its three-column
     * grid and publishes the list.
     */
    private fun showWatchedGrid(list: MutableList<MediaItem>) {
        binding.relativeLayoutWatched.setVisibility(View.VISIBLE)
        binding.recyclerViewWatched.setLayoutManager(GridLayoutManager(this, 3))
        binding.recyclerViewWatched.setItemAnimator(DefaultItemAnimator())
        binding.recyclerViewWatched.setHasFixedSize(true)
        binding.recyclerViewWatched.setNestedScrollingEnabled(false)
        binding.recyclerViewWatched.setAdapter(itemWatchAdapter)
        if (firstWatchTime) {
            binding.recyclerViewWatched.addItemDecoration(PageRange(30, 1))
            firstWatchTime = false
        }
        listAllWatchedItemsLiveData.setValue(list)
        itemWatchAdapter.bindListener(this)
        AppUtils.hideLoadingDialog(this)
    }

    /**
     * Opens CastActivity with the id under the "CAST_ID" extra.
     */
    private fun openCastActivity(castId: Int) {
        var intent = Intent(this, CastActivity::class.java)
        intent.putExtra("CAST_ID", castId)
        startActivity(intent)
    }

    /**
     * Loads watch history only while nothing has been loaded, so returning to the tab reuses
     * itemWatchList and keeps pageHistoryIndex where it was.
     */
    private fun initWatchHistory() {
        if (itemWatchList.isEmpty()) {
            AppUtils.showLoadingDialog(this)
            setupWatchAdapter()
            observeWatchedItems()
            loadWatchHistory(pageHistoryIndex)
        }
    }

    /**
     * Registers one handler per request type. Each Ok hides the loading dialog; success with page
     * 1 replaces the list and shows the grid, a later non-empty page appends, and an empty later
     * page only hides the progress bar. Error shows a network message for any code except 401, and
     * Exception shows a toast.
     */
    private fun observeViewModel() {
        observe(viewModel.getBookmarks()) {
            when (it) {
                is ApiResult.Ok -> {
                    AppUtils.hideLoadingDialog(this)
                    if (it.body.success) {
                        // pageIndex has not yet been incremented for this response, so it still
                        // holds the page that was requested.
                        if (pageIndex == 1) {
                            // A null list leaves itemList as it was, and the grid is still shown.
                            if (it.body.list != null) itemList = it.body.list as MutableList<MediaItem>
                            showItemsGrid(itemList)
                            binding.progressBar.setVisibility(View.INVISIBLE)
                        } else if (it.body.list?.isNotEmpty() == true) {
                            newList = it.body.list as MutableList<MediaItem>
                            itemList.addAll(it.body.list.orEmpty())
                            binding.progressBar.setVisibility(View.INVISIBLE)
                            listAllItemsLiveData.setValue(itemList)
                            movieIsLoading = true
                        } else {
                            binding.progressBar.setVisibility(View.INVISIBLE)
                        }
                    } else {
                        binding.progressBar.setVisibility(View.INVISIBLE)
                        Toast.makeText(this, it.body.message, Toast.LENGTH_SHORT).show()
                    }
                    // Runs for every Ok response, including success == false, so a rejected page
                    // is skipped rather than retried.
                    pageIndex++
                }

                is ApiResult.Error -> {
                    binding.progressBar.setVisibility(View.INVISIBLE)
                    AppUtils.hideLoadingDialog(this@MyFilmsActivity)
                    // Only the progress indicators are hidden on a 401.
                    if (it.response.code != 401) {
                        AppUtils.showNetworkMessage(
                            it.response.code,
                            it.bodyError.message.toString(),
                            this@MyFilmsActivity,
                        )
                    }
                }

                is ApiResult.Exception -> {
                    binding.progressBar.setVisibility(View.INVISIBLE)
                    AppUtils.hideLoadingDialog(this@MyFilmsActivity)
                    AppUtils.showToast(this, AppUtils.getErrorMessage(it.exception, this).toString())
                }
            }
        }
        // Cast results share pageIndex and movieIsLoading with the bookmark items, and follow the
        // same page-1, append or stop rules.
        observe(viewModel.getBookmarkCast()) {
            when (it) {
                is ApiResult.Ok -> {
                    AppUtils.hideLoadingDialog(this)
                    if (it.body.success) {
                        if (pageIndex == 1) {
                            if (it.body.list != null) itemCastList = it.body.list as MutableList<Cast>
                            showCastGrid(itemCastList)
                            binding.progressBar.setVisibility(View.INVISIBLE)
                        } else if (it.body.list?.isNotEmpty() == true) {
                            itemCastList.addAll(it.body.list.orEmpty())
                            binding.progressBar.setVisibility(View.INVISIBLE)
                            listAllItemsLiveDataCasts.setValue(itemCastList)
                            movieIsLoading = true
                        } else {
                            binding.progressBar.setVisibility(View.INVISIBLE)
                        }
                    } else {
                        binding.progressBar.setVisibility(View.INVISIBLE)
                        Toast.makeText(this, it.body.message, Toast.LENGTH_SHORT).show()
                    }
                    // Both the item and cast handlers increment this same counter.
                    pageIndex++
                }

                is ApiResult.Error -> {
                    binding.progressBar.setVisibility(View.INVISIBLE)
                    AppUtils.hideLoadingDialog(this@MyFilmsActivity)
                    if (it.response.code != 401) {
                        AppUtils.showNetworkMessage(
                            it.response.code,
                            it.bodyError.message.toString(),
                            this@MyFilmsActivity,
                        )
                    }
                }

                is ApiResult.Exception -> {
                    binding.progressBar.setVisibility(View.INVISIBLE)
                    AppUtils.hideLoadingDialog(this@MyFilmsActivity)
                    AppUtils.showToast(this, AppUtils.getErrorMessage(it.exception, this).toString())
                }
            }
        }

        // Watch history follows the same rules but uses pageHistoryIndex and movieWatchIsLoading.
        observe(viewModel.getWatchHistory()) {
            when (it) {
                is ApiResult.Ok -> {
                    AppUtils.hideLoadingDialog(this)
                    if (it.body.success) {
                        if (pageHistoryIndex == 1) {
                            if (it.body.list != null) itemWatchList = it.body.list as MutableList<MediaItem>
                            showWatchedGrid(itemWatchList)
                            binding.progressBar.setVisibility(View.INVISIBLE)
                        } else {
                            AppUtils.hideLoadingDialog(this)
                            if (it.body.list?.isNotEmpty() == true) {
                                newWatchList = it.body.list as MutableList<MediaItem>
                                itemWatchList.addAll(it.body.list.orEmpty())
                                binding.progressBar.setVisibility(View.INVISIBLE)
                                listAllWatchedItemsLiveData.setValue(itemWatchList)
                                movieWatchIsLoading = true
                            } else {
                                binding.progressBar.setVisibility(View.INVISIBLE)
                            }
                        }
                    } else {
                        binding.progressBar.setVisibility(View.INVISIBLE)
                        Toast.makeText(this, it.body.message, Toast.LENGTH_SHORT).show()
                    }
                    // Example: the first Ok moves it from 1 to 2, so the next bottom scroll on the
                    // watched grid asks for page 2.
                    pageHistoryIndex++
                }

                is ApiResult.Error -> {
                    binding.progressBar.setVisibility(View.INVISIBLE)
                    // Re-arms the watch-history scroll so a failed page can be requested again.
                    movieWatchIsLoading = true
                    AppUtils.hideLoadingDialog(this@MyFilmsActivity)
                    if (it.response.code != 401) {
                        AppUtils.showNetworkMessage(
                            it.response.code,
                            it.bodyError.message.toString(),
                            this@MyFilmsActivity,
                        )
                    }
                }

                is ApiResult.Exception -> {
                    binding.progressBar.setVisibility(View.INVISIBLE)
                    movieWatchIsLoading = true
                    AppUtils.hideLoadingDialog(this@MyFilmsActivity)
                    AppUtils.showToast(this, AppUtils.getErrorMessage(it.exception, this).toString())
                }
            }
        }
    }

    /**
     * Requests watch-history page index with a row size of 10; an IllegalStateException only hides
     * the loading dialog, and pageHistoryIndex is left unchanged.
     */
    private fun loadWatchHistory(index: Int) {
        try {
            viewModel.getCustomCategoryList(10, index)
        } catch (_: IllegalStateException) {
            AppUtils.hideLoadingDialog(this)
        }
    }

    /**
     * Requests one page of bookmarked casts; the parameter pageIndex shadows the field, and the
     * log prints the field, which is the same value for every caller here.
     */
    private fun loadCasts(
        type: String,
        pageIndex: Int,
        rowSize: Int,
    ) {
        try {
            Logger.log("PageIndex = ${this.pageIndex}")
            viewModel.getBookMarkCastList(type, pageIndex, rowSize)
        } catch (_: IllegalStateException) {
            AppUtils.hideLoadingDialog(this)
        }
    }

    /**
     * Requests one page of bookmarked items of the given type; the result arrives in the
     * getBookmarks handler.
     */
    private fun loadItems(
        type: String,
        pageIndex: Int,
        rowSize: Int,
    ) {
        try {
            viewModel.getBookMarkList(type, pageIndex, rowSize)
        } catch (_: IllegalStateException) {
            AppUtils.hideLoadingDialog(this)
        }
    }

    /**
     * Resume choice: closes the dialog and plays the item from the lastSecond stored on the
     * watch-history entry at position.
     */
    private fun onPositiveDialogClick(
        activity: MyFilmsActivity,
        resume: Int,
        position: Int,
        it: View?,
    ) {
        activity.alert.cancel()
        val mediaItem = itemWatchList.getOrNull(position)
        // An out-of-range position or a null lastSecond starts from 0 instead of failing.
        var stopTimeMillis = mediaItem?.lastSecond ?: 0
        activity.playVideo(resume, stopTimeMillis)
    }

    /**
     * Restart choice: closes the dialog and plays from 0.
     */
    private fun onNegativeDialogClick(
        activity: MyFilmsActivity,
        resume: Int,
        it: View?,
    ) {
        activity.alert.cancel()
        activity.playVideo(resume, 0)
    }

    /**
     * Gives the bookmark grid its layout manager and adapter before any page arrives;
     * showItemsGrid repeats this when page 1 is shown.
     */
    private fun setupItemsAdapter() {
        binding.recyclerViewItems.setLayoutManager(GridLayoutManager(this, 3))
        binding.recyclerViewItems.setAdapter(itemBookmarkAdapter)
    }

    private fun addCastScrollListener() {
        binding.recyclerViewCast.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (!recyclerView.canScrollVertically(1)) {
                        if (movieIsLoading) {
                            binding.progressBar.setVisibility(View.VISIBLE)
                            movieIsLoading = false
                        }
                    }
                }
            },
        )
    }

    /**
     * Watched-grid counterpart of setupItemsAdapter, run before the first watch-history request.
     */
    private fun setupWatchAdapter() {
        binding.recyclerViewWatched.setLayoutManager(GridLayoutManager(this, 3))
        binding.recyclerViewWatched.setAdapter(itemWatchAdapter)
    }

    /**
     * Clears the red highlight from all three tab labels before one is highlighted again.
     */
    private fun resetTabColors() {
        binding.textViewMovies.setTextColor(resources.getColor(R.color.white))
        binding.textViewSeries.setTextColor(resources.getColor(R.color.white))
        binding.textViewCast.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Routes every button, the tab bar and the toolbar back arrow to onClick.
     */
    private fun setClickListeners() {
        binding.btnBookmark.setOnClickListener(this)
        binding.btnWatchedHistory.setOnClickListener(this)
        binding.relativeLayoutTabs.setOnClickListener(this)
        binding.btnMovies.setOnClickListener(this)
        binding.btnSeries.setOnClickListener(this)
        binding.btnCast.setOnClickListener(this)
        binding.toolbar.imgViewBack.setOnClickListener(this)
    }

    /**
     * Hides any loading dialog and starts PlayerActivity for item at position pos, widened to
     * Long.
     */
    private fun playVideo(
        item: Int,
        pos: Int,
    ) {
        AppUtils.hideLoadingDialog(this)
        PlayerActivity.startMovie(
            this,
            item,
            pos.toLong(),
        )
    }

    /**
     * Switches from the bookmark panel to the watched panel and hides the cast panel if the cast
     * tab was active.
     */
    private fun bindViews() {
        binding.relativeLayoutBook.setVisibility(View.INVISIBLE)
        binding.relativeLayoutWatched.setVisibility(View.VISIBLE)
        if (isCast) ViewUtils.hideView(binding.relativeLayoutCast)
    }

    /**
     * A null cast or a null castId is ignored; otherwise castId is converted to Int and opened.
     */
    override fun onCastClick(
        note: Cast?,
        position: Int,
    ) {
        note?.castId?.toInt()?.let { openCastActivity(it) }
    }

    /**
     * Dispatches on the view id. Each tab sets type and resets pageIndex to 1 before its setup
     * call, so the first request is page 1 of the new category.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_bookmark -> {
                // With a profile, the bookmark button reopens the bookmark panels and reloads page
                // 1 of the current tab.
                if (viewModel.hasProfile()) {
                    binding.btnBookmark.setBackgroundResource(R.drawable.item_selector_button_selected)
                    binding.btnWatchedHistory.setBackgroundResource(R.drawable.item_selector_button_unselect_default)
                    binding.relativeLayoutWatched.setVisibility(View.INVISIBLE)
                    binding.relativeLayoutTabs.setVisibility(View.VISIBLE)
                    binding.relativeLayoutBook.setVisibility(View.VISIBLE)
                    watchHistory = false
                    if (isCast) ViewUtils.showView(binding.relativeLayoutCast)
                    pageIndex = 1
                    // setupItemsPaging loads page 1 with the current type, so the movies or series
                    // tab chosen earlier stays in effect; the cast tab reloads its own list.
                    if (isCast) setupCastPaging() else setupItemsPaging()
                } else {
                    // Without a profile, only the button and tab styling change and every panel is
                    // hidden; no request is sent.
                    binding.btnBookmark.setBackgroundResource(R.drawable.item_selector_button_selected)
                    binding.btnWatchedHistory.setBackgroundResource(R.drawable.item_selector_button_unselect_default)
                    binding.relativeLayoutTabs.setVisibility(View.GONE)
                    binding.relativeLayoutBook.setVisibility(View.GONE)
                    binding.relativeLayoutWatched.setVisibility(View.GONE)
                    type = "movies"
                    pageIndex = 1
                    resetTabColors()
                    binding.textViewMovies.setTextColor(resources.getColor(R.color.red_default))
                    binding.underlineMovie.setVisibility(View.VISIBLE)
                    binding.underlineSerie.setVisibility(View.GONE)
                }
            }
            R.id.btn_watched_history -> {
                // With a profile, this shows the watched panel and loads history only if none is
                // loaded yet.
                if (viewModel.hasProfile()) {
                    binding.relativeLayoutBook.setVisibility(View.INVISIBLE)
                    binding.relativeLayoutTabs.setVisibility(View.GONE)
                    binding.btnBookmark.setBackgroundResource(R.drawable.item_selector_button_unselect_default)
                    binding.btnWatchedHistory.setBackgroundResource(R.drawable.item_selector_button_selected)
                    watchHistory = true
                    resetTabColors()
                    bindViews()
                    initWatchHistory()
                } else {
                    // Without a profile, only the button styling changes and the panels are
                    // hidden.
                    resetTabColors()
                    binding.btnBookmark.setBackgroundResource(R.drawable.item_selector_button_unselect_default)
                    binding.btnWatchedHistory.setBackgroundResource(R.drawable.item_selector_button_selected)
                    binding.relativeLayoutTabs.setVisibility(View.GONE)
                    binding.relativeLayoutBook.setVisibility(View.INVISIBLE)
                    binding.relativeLayoutWatched.setVisibility(View.INVISIBLE)
                }
            }
            // Selects the movies tab; setupSeriesPaging is the shared movie/series loader and
            // reads the type set just above.
            R.id.btn_movies -> {
                type = "movies"
                pageIndex = 1
                resetTabColors()
                binding.textViewMovies.setTextColor(resources.getColor(R.color.red_default))
                binding.relativeLayoutWatched.setVisibility(View.INVISIBLE)
                binding.relativeLayoutBook.setVisibility(View.VISIBLE)
                binding.relativeLayoutCast.setVisibility(View.INVISIBLE)
                binding.underlineMovie.setVisibility(View.VISIBLE)
                binding.underlineSerie.setVisibility(View.GONE)
                binding.underlineCast.setVisibility(View.GONE)
                setupSeriesPaging()
                isCast = false
                watchHistory = false
            }
            R.id.btn_series -> {
                type = "series"
                pageIndex = 1
                resetTabColors()
                binding.textViewSeries.setTextColor(resources.getColor(R.color.red_default))
                binding.relativeLayoutWatched.setVisibility(View.INVISIBLE)
                binding.relativeLayoutCast.setVisibility(View.INVISIBLE)
                binding.relativeLayoutBook.setVisibility(View.VISIBLE)
                binding.underlineMovie.setVisibility(View.GONE)
                binding.underlineCast.setVisibility(View.GONE)
                binding.underlineSerie.setVisibility(View.VISIBLE)
                watchHistory = false
                isCast = false
                setupSeriesPaging()
            }
            // Selects the cast tab; the cast grid is filled through getBookmarkCast and
            // showCastGrid.
            R.id.btn_cast -> {
                type = "casts"
                pageIndex = 1
                resetTabColors()
                binding.textViewCast.setTextColor(resources.getColor(R.color.red_default))
                binding.relativeLayoutWatched.setVisibility(View.INVISIBLE)
                binding.relativeLayoutBook.setVisibility(View.INVISIBLE)
                binding.relativeLayoutCast.setVisibility(View.VISIBLE)
                binding.underlineMovie.setVisibility(View.GONE)
                binding.underlineSerie.setVisibility(View.GONE)
                binding.underlineCast.setVisibility(View.VISIBLE)
                watchHistory = false
                isCast = true
                setupCastPaging()
            }
            R.id.img_view_back -> {
                finish()
            }
        }
    }

    /**
     * Inflates the layout, registers the view-model observers before any request can be made,
     * builds the bookmark adapter, and sets the initial panels by profile; the first bookmark load
     * itself happens in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyFilmsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must come before any load call so the first response already has a handler.
        observeViewModel()
        // Item clicks without an id are ignored; Series banners open the series detail, and every
        // other banner type opens the movie detail.
        itemBookmarkAdapter =
            CategoryItemAdapter(true, false) { item, bannerType, id ->
                id?.let {
                    when (bannerType) {
                        BannerType.Series -> {
                            AppUtils.openSeriesDetail(
                                it,
                                this@MyFilmsActivity,
                            )
                        }

                        else -> {
                            AppUtils.openMovieDetail(
                                it,
                                this@MyFilmsActivity,
                            )
                        }
                    }
                }
            }

        binding.toolbar.tvTitle.setText(getString(R.string.my_films))
        // The loading dialog shown here is hidden when the first bookmark response is handled.
        if (viewModel.hasProfile()) {
            binding.relativeLayoutBook.setVisibility(View.VISIBLE)
            binding.textViewMovies.setTextColor(resources.getColor(R.color.red_default))
            binding.textViewSeries.setTextColor(resources.getColor(R.color.white))
            AppUtils.showLoadingDialog(this)
        } else {
            binding.relativeLayoutWatched.setVisibility(View.INVISIBLE)
            binding.relativeLayoutBook.setVisibility(View.INVISIBLE)
            binding.relativeLayoutTabs.setVisibility(View.GONE)
        }
        setClickListeners()
        // Bottom-of-list paging for the bookmark grid, active from creation so the page loaded in
        // onResume can be extended.
        binding.recyclerViewItems.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (!binding.recyclerViewItems.canScrollVertically(1)) {
                        if (movieIsLoading) {
                            binding.progressBar.setVisibility(View.VISIBLE)
                            movieIsLoading = false
                            loadItems(type, pageIndex, 10)
                        }
                    }
                }
            },
        )
        // Bottom-of-list paging for the watched grid, using pageHistoryIndex and
        // movieWatchIsLoading.
        binding.recyclerViewWatched.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (!binding.recyclerViewWatched.canScrollVertically(1)) {
                        if (movieWatchIsLoading) {
                            binding.progressBar.setVisibility(View.VISIBLE)
                            movieWatchIsLoading = false
                            loadWatchHistory(pageHistoryIndex)
                        }
                    }
                }
            },
        )
    }

    /**
     * Restores the panel matching watchHistory on each resume; the bookmark branch also loads the
     * movies page once, guarded by first.
     */
    override fun onResume() {
        super.onResume()
        val profile = viewModel.hasProfile()
        if (profile) {
            if (watchHistory) {
                binding.relativeLayoutBook.setVisibility(View.INVISIBLE)
                binding.relativeLayoutWatched.setVisibility(View.VISIBLE)
            } else {
                binding.relativeLayoutBook.setVisibility(View.VISIBLE)
                binding.relativeLayoutWatched.setVisibility(View.INVISIBLE)
                // Load the bookmarked movies only on the first resume
                if (!first) {
                    setupItemsAdapter()
                    observeItems()
                    type = "movies"
                    // pageIndex is still 1 here on the first resume, so this is the page-1 request
                    // that triggers showItemsGrid.
                    loadItems("movies", pageIndex, 10)
                    first = true
                }
            }
        } else {
            // Without a profile, both content panels stay hidden.
            binding.relativeLayoutWatched.setVisibility(View.INVISIBLE)
            binding.relativeLayoutBook.setVisibility(View.INVISIBLE)
        }
    }

    // A tap on a watch-history poster offers to resume or restart it.
    override fun onPhotoClick(id: Int, isSeries: Boolean, position: Int) =
        onWatchHistoryLongClick(id, true, position)

    /**
     * Shows a dialog offering to resume or restart; resume is the value passed to PlayerActivity
     * as the item (onPhotoClick passes the item id), and position selects the entry whose
     * lastSecond gives the resume point.
     */
    override fun onWatchHistoryLongClick(
        resume: Int,
        push: Boolean,
        position: Int,
    ) {
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.alert_dialog_view_watch_history, null)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(true)
        // The non-null assertions make the dialog layout require both rel_positive and
        // rel_negative.
        val btnPositive: RelativeLayout = dialogView.findViewById(R.id.rel_positive)!!
        val btnNegative: RelativeLayout = dialogView.findViewById(R.id.rel_negative)!!

        btnPositive.setOnClickListener {
            this.onPositiveDialogClick(
                this,
                resume,
                position,
                it,
            )
        }
        btnNegative.setOnClickListener {
            this.onNegativeDialogClick(this, resume, it)
        }

        // alert is assigned before the buttons can be clicked, which the click handlers rely on.
        alert = dialogBuilder.create()
        alert.show()
        // Sets the width to 85% of the visible display frame and keeps the current height, for
        // example 1080 px wide gives 918 px; this runs after show() so the width applies to the
        // displayed window.
        val displayRect = Rect()
        val window: Window = this.window
        window.decorView.getWindowVisibleDisplayFrame(displayRect)
        // Make the dialog 85% as wide as the visible display area
        alert.window?.attributes?.let { attributes ->
            alert.window?.setLayout(
                (displayRect.width() * 0.85f).toInt(),
                attributes.height,
            )
        }
    }
}
