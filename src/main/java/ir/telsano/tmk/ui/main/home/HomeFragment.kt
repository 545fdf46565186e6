/*
 * Shows the home screen by asking the view model for page 1 of the home index and, when it
 * arrives, building a HomeAdapter over that page's sections plus one leading FirstData row. The
 * adapter's click callbacks either open movie, series or category screens directly or pass a URL
 * to handleDeepLink. handleDeepLink routes a URL by substring, checked in a fixed order, to a
 * screen, a tab, an index reload or the browser. loadPage shows a loading dialog, and the observer
 * hides it on every result kind; onDestroyView hides it too. onViewCreated registers the observer,
 * loads page 1, then consumes any "url" intent extra once.
 */
package ir.telsano.tmk.ui.main.home

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.home.adapter.HomeAdapter
import app.analytics.AnalyticsEvents
import common.CategoryItem
import common.DialogListener
import ui.binding.FragmentHome2Binding
import enums.BannerType
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.utils.network.ApiResult
import listener.HomeListener
import listener.SectionListener
import logging.Logger
import app.model.CategoryBundle
import app.model.FirstData
import app.model.MediaItem
import app.model.PageResponse
import app.utils.AppUtils
import vpn.VpnDialog

@AndroidEntryPoint
class HomeFragment :
    HiltHomeFragment(),
    HomeListener,
    SectionListener,
    DialogListener {
    /**
     * Read in onViewCreated to log the home screen; being lateinit, it must be assigned before
     * then or that read throws.
     */
    lateinit var appEvent: AnalyticsEvents

    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through ?. and callbacks
     * that run after the view is gone change nothing on screen.
     */
    private var binding: FragmentHome2Binding? = null
    private var categoryId: Int = 0

    private var destroyesView = false
    private var homeAdapter: HomeAdapter? = null
    /**
     * Holds the last successful page body; a successful response with null data keeps the previous
     * value, and the list is rebuilt from that.
     */
    private var pageItemsResponse: PageResponse? = null
    private var listCategory: List<CategoryBundle> = arrayListOf()

    private var listItems: ArrayList<MediaItem> = ArrayList()
    private var listAllItemsLiveData: MutableLiveData<List<MediaItem>> = MutableLiveData()

    private var quadListItems: java.util.ArrayList<MediaItem> = ArrayList()
    private var listQuadItemsLiveData: MutableLiveData<List<MediaItem>> = MutableLiveData()

    private var bannerListItems: java.util.ArrayList<MediaItem> = ArrayList()
    private var listBannerItemsLiveData: MutableLiveData<List<MediaItem>> = MutableLiveData()
    private var page = 2
    private var itemSort = "imdb_rank"
    private var sortType = "DESC"

    private var movieIsLoading = true
    private val mainViewModel: MainViewModel by viewModels()
    private var firstTime = 1

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and reassigned on each
         * onViewCreated; reading it before any onViewCreated has run throws.
         */
        lateinit var navController: NavController
        /**
         * Kept in the companion, so it outlives the fragment: the permission prompt is attempted
         * at most once per process, even across fragment recreation.
         */
        private var isPermissionDialogShown = false
    }

    /**
     * Resets the three LiveData holders to empty lists before a fresh index load; setValue
     * requires the main thread, so callers must be on it.
     */
    private fun clearListItems() {
        listAllItemsLiveData.setValue(arrayListOf())
        listQuadItemsLiveData.setValue(arrayListOf())
        listBannerItemsLiveData.setValue(arrayListOf())
    }

    /**
     * Does nothing below API 33 or when the permission is already granted.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // notification permission is already granted
                return
            }
            // The CategoryItem dialog appears only when the system reports that no rationale is
            // needed, which is true both before the first request and after a permanent denial;
            // when a rationale is due, nothing is shown.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS,
                )
            ) {
                val categoryItem = CategoryItem()
                categoryItem.show(requireActivity().supportFragmentManager, "")
            }
        }
    }

    private fun observeItems() {
        // Every emission hides the loading dialog first, whatever its kind, so a dialog opened by
        // loadPage is always closed by the answer.
        observe(mainViewModel.getPageIndexLiveData()) {
            AppUtils.hideLoadingDialog(requireActivity())
            when (it) {
                is ApiResult.Ok -> {
                    // Dispatchers.Main dispatches rather than running inline, so this block runs
                    // after the observer callback returns; by then the view may be gone, hence the
                    // null-safe binding access below.
                    CoroutineScope(Dispatchers.Main).launch {
                        if (it.body.isSuccessful) {
                            it.body.data?.let {
                                // Only non-null data replaces the stored response.
                                pageItemsResponse = it
                            }
                            pageItemsResponse?.let {
                                it.data?.let {
                                    val items = it.toMutableList()
                                    // The extra row goes at index 0, so the adapter holds one more
                                    // item than the server sent: five sections become six items,
                                    // with the server's first at position 1.
                                    items.add(0, FirstData(CategoryBundle(), "FREE_TMK"))
                                    // The first callback takes an item, a banner type and an id;
                                    // the second takes a URL; the third takes a section and opens
                                    // its category with that section's sort field and direction.
                                    homeAdapter =
                                        HomeAdapter(
                                            items,
                                            { audioItem, bannerType, id ->
                                                when (bannerType) {
                                                    // Movie and Series banners need a non-null id and an
                                                    // attached activity; if either is missing, the click
                                                    // does nothing.
                                                    BannerType.Movie -> {
                                                        id?.let {
                                                            activity?.let { parentContext ->
                                                                AppUtils.openMovieDetail(
                                                                    it,
                                                                    parentContext,
                                                                )
                                                            }
                                                        }
                                                    }
                                                    BannerType.Series -> {
                                                        id?.let {
                                                            activity?.let { parentContext ->
                                                                AppUtils.openSeriesDetail(
                                                                    it,
                                                                    parentContext,
                                                                )
                                                            }
                                                        }
                                                    }
                                                    else -> {
                                                        // Every other banner type is routed by its item's
                                                        // url, and is ignored when the item or its url is
                                                        // null.
                                                        audioItem?.let {
                                                            it.url?.let {
                                                                handleDeepLink(it)
                                                            }
                                                        }
                                                    }
                                                }
                                            },
                                            {
                                                if (it != null) {
                                                    handleDeepLink(it)
                                                }
                                            },
                                            {
                                                if (it != null) {
                                                    it.id?.let { id ->
                                                        AppUtils.openCategoryWithSort(
                                                            id,
                                                            requireActivity(),
                                                            it.itemSort,
                                                            it.sortType,
                                                        )
                                                    }
                                                }
                                            },
                                        )
                                    // A new adapter and layout manager are installed each time a
                                    // page arrives, replacing the old list rather than updating
                                    // it.
                                    binding?.homeList?.let { listView ->
                                        listView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                                        listView.isNestedScrollingEnabled = false
                                        listView.setHasFixedSize(true)
                                        listView.adapter = homeAdapter
                                    }
                                }
                            }
                        } else {
                            // An unsuccessful body shows the server's message as a toast.
                            Toast.makeText(
                                context,
                                it.body.message,
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                }
                is ApiResult.Error -> {
                    AppUtils.hideLoadingDialog(requireActivity())
                    // The error is shown only when the error body carries a message, together with
                    // the HTTP response code.
                    it.bodyError.message?.let { message ->
                        context?.let { context ->
                            AppUtils.showNetworkMessage(
                                it.response.code,
                                message,
                                context,
                            )
                        }
                    }
                }
                is ApiResult.Exception -> {
                    AppUtils.hideLoadingDialog(requireActivity())
                    CoroutineScope(Dispatchers.Main).launch {
                        // If the fragment is no longer attached, the launch returns without
                        // showing anything; otherwise the message is shown in a snackbar offering
                        // a retry.
                        val exception = AppUtils.getErrorMessage(it.exception, activity ?: return@launch)
                        binding?.contentLayout?.let { showSnackbar(exception, it) }
                    }
                }
                else -> {
                    AppUtils.hideLoadingDialog(requireActivity())
                }
            }
        }
    }

    /**
     * Fetches only when isPageIndexEmpty() returns true, so reloads from the index link or the
     * snackbar retry are subject to the same check.
     */
    private fun loadPage(pageId: Int) {
        if (mainViewModel.isPageIndexEmpty()) {
            try {
                AppUtils.showLoadingDialog(requireActivity())
                mainViewModel.getPageIndex(pageId)
            } catch (e: IllegalStateException) {
                if (isAdded) {
                    AppUtils.hideLoadingDialog(requireActivity())
                }
            }
        }
    }

    /**
     * The first matching substring wins, so order matters. Example: "/videos?category_id=7&sort=x"
     * contains none of search, movies, series, cast or page, matches videos, and splitting on "&"
     * then "category_id=" yields 7. A trailing character after the number, as in "/movies/3/",
     * makes toInt throw; a null activity makes the cast throw. Both are caught and logged, and
     * nothing opens.
     */
    private fun handleDeepLink(url: String) {
        try {
            if (url.contains("search")) {
                requireActivity().findViewById<BottomNavigationView>(R.id.nav_view)?.let { bottomNavigationView ->
                    bottomNavigationView.selectedItemId = R.id.search
                }
            } else if (url.contains("movies")) {
                // /movies/1
                val id = url.split("movies/").getOrNull(1)?.toInt()
                // A link with no "movies/" segment gives a null id, and nothing opens.
                id?.let {
                    AppUtils.openMovieDetail(it, activity as AppCompatActivity)
                }
            } else if (url.contains("series")) {
                // /series/1
                val id = url.split("series/").getOrNull(1)?.toInt()
                id?.let {
                    AppUtils.openSeriesDetail(it, activity as AppCompatActivity)
                }
            } else if (url.contains("cast")) {
                // /cast/1
                val id = url.split("cast/").getOrNull(1)?.toInt()
                id?.let {
                    // The profile flag is passed through and decides between the cast screen and
                    // login.
                    AppUtils.openCastOrLogin(it, activity as AppCompatActivity, mainViewModel.hasProfile())
                }
            } else if (url.contains("page")) {
                // /page/1
                val id = url.split("page/").getOrNull(1)?.toInt()
                id?.let {
                    AppUtils.openCategory(it, activity as AppCompatActivity)
                }
            } else if (url.contains("videos")) {
                // /videos?category_id=1&...
                val params = arrayListOf<String>()
                val id = url.split("&").getOrNull(0)?.split("category_id=")?.getOrNull(1)?.toInt()
                id?.let {
                    AppUtils.openCategoryWithSort(it, activity as AppCompatActivity)
                }
            } else if (url.contains("category")) {
                // /category/1
                val id = url.split("category/").getOrNull(1)?.toInt()
                id?.let {
                    AppUtils.openCategoryWithSort(it, activity as AppCompatActivity)
                }
            } else if (url.contains("packages")) {
                // No id is read here; any URL containing "packages" opens the packages list.
                AppUtils.openBuyPackages(activity as AppCompatActivity)
            } else if (url.contains("order")) {
                val id = url.split("order/").getOrNull(1)?.toInt()
                id?.let {
                    AppUtils.openBuyPackage(it, activity as AppCompatActivity)
                }
            } else if (url.contains("index")) {
                // Empties the lists and asks for page 1 again, still subject to loadPage's
                // empty-index check.
                clearListItems()
                loadPage(1)
            } else {
                // Unmatched URLs go to the browser; with no attached activity, nothing happens.
                activity?.let {
                    AppUtils.openUrlInBrowser(url, it)
                }
            }
        } catch (e: Exception) {
            Logger.log("handleDeepLink: ${e.message}")
        }
    }

    private fun showSnackbar(snackbarText: String, bind: View) {
        // LENGTH_INDEFINITE keeps the bar up until the user acts on it or it is dismissed.
        val snackbar = Snackbar.make(bind, snackbarText, Snackbar.LENGTH_INDEFINITE)
        context?.let {
            // Colours are applied only while a context is available; the bar is shown either way.
            snackbar.view.setBackgroundColor(ContextCompat.getColor(it, R.color.yellow_default))
        }
        context?.let {
            snackbar.setActionTextColor(ContextCompat.getColor(it, R.color.white))
        }
        snackbar.setAction("تلاش دوباره") {
            // The action always retries page 1.
            val pageId = 1
            loadPage(pageId)
        }
        snackbar.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentHome2Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The loading dialog is hidden by this view's observer, which goes with the view. A link
        // can take the view away before the dialog's own transaction has run, so it is hidden after.
        val activity = requireActivity()
        activity.window.decorView.post {
            // Hiding is skipped once the activity's fragment state has been saved.
            if (!activity.supportFragmentManager.isStateSaved) AppUtils.hideLoadingDialog(activity)
        }
        binding = null
        super.onDestroyView()
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Ignored while there is no view.
        if (binding != null) {
            // 0 is the idle scroll state
            val isEnable = state == 0
            try {
                handleScrollState(isEnable)
            } catch (e: java.lang.Exception) {
                Logger.log("onPageScrollStateChanged: ${e.message}")
            }
        }
    }

    private fun handleScrollState(isEnable: Boolean) {
    }

    /**
     * Logs the position and URL, then routes the URL like any other link.
     */
    override fun onItemClick(position: Int, url: String) {
        Logger.log("$position : $url")
        handleDeepLink(url)
    }

    override fun onResume() {
        super.onResume()
        // Runs only for a user with a profile, and only until the companion flag is set.
        if (mainViewModel.hasProfile()) {
            if (!isPermissionDialogShown) {
                // It has the user.
                requestNotificationPermission()
                isPermissionDialogShown = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered before loadPage below, so it is in place when the result
        // arrives.
        observeItems()

        appEvent.trackHomeScreen()

        navController = Navigation.findNavController(view)
        val navHostFragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // navController ends as the controller of the activity's nav_host_fragment; the cast
        // throws if that id holds another fragment type.
        navController = navHostFragment.navController

        binding?.homeList?.isNestedScrollingEnabled = false
        clearListItems()
        loadPage(1)
        mainViewModel.getProfile()?.let {
            // For this profile status, a VpnDialog is shown through the child fragment manager.
            if (it.status == "OS") {
                context?.let { context ->
                    val vpnDialog = VpnDialog(context)
                    vpnDialog.show(childFragmentManager, "")
                }
            }
        }
        val url = requireActivity().intent?.data
        // The extra is removed after routing, so a later view recreation with the same intent does
        // not follow the link again.
        requireActivity().intent?.getStringExtra("url")?.let {
            handleDeepLink(it)
            requireActivity().intent?.removeExtra("url")
        }
    }
}
