/*
 * Shows a paged list of notifications and, when a link in one is tapped, opens the screen that
 * link points to. onCreate starts observing the view model, requests page 1 with ten items, and
 * requests the next page whenever the list is scrolled to its bottom. Results come back through
 * observeNotifications. The first page sets up the list, and later pages are added to itemList and
 * republished through listAllItemsLiveData, which feeds the adapter. movieIsLoading keeps
 * scrolling from starting a second request, and pageIndex moves on only after a valid response.
 */
package ir.telsano.tmk.ui.notifications

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import ui.binding.ActivityNotificationsBinding
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.NotificationResponse
import app.utils.AppUtils
import app.utils.PageRange

@Suppress("TooManyFunctions", "LateinitUsage")
class NotificationActivity : NotificationActivityBase(), NotificationAdapter.OnNotificationClickListener {

    private lateinit var binding: ActivityNotificationsBinding

    private var notificationAdapter = NotificationAdapter()

    // for pagination
    private var pageIndex = 1

    // true while no further page is being requested
    private var movieIsLoading = true

    /**
     * Holds only the most recently received page, while itemList keeps every page received so far.
     */
    private var categoryListResponse: MutableList<NotificationResponse> = mutableListOf()

    private var listAllItemsLiveData = MutableLiveData<List<NotificationResponse>>()
    /**
     * Makes sure the spacing decoration is added once, so calling setupRecyclerView again does not
     * stack extra spacing.
     */
    private var firstTime = true
    private var itemList = mutableListOf<NotificationResponse>()

    private val viewModel: NotificationViewModel by viewModels()

    /**
     * Clears the list to empty before observing. Each list that arrives goes to the adapter as a
     * copy, so later additions to itemList do not change a list the adapter already holds.
     */
    private fun observeItems() {
        listAllItemsLiveData.value = ArrayList()
        listAllItemsLiveData.observe(this) { list ->
            notificationAdapter.submitList(list?.toList())
        }
    }

    /**
     * Runs after setupGridLayout in bindItems, so the linear layout manager set here is the one
     * the list ends up with. It also hides the loading dialog, since the first page has arrived.
     */
    private fun setupRecyclerView(list: List<NotificationResponse>) = with(binding) {
        notificationsList.layoutManager = LinearLayoutManager(this@NotificationActivity)
        notificationsList.itemAnimator = DefaultItemAnimator()
        notificationsList.adapter = notificationAdapter
        if (firstTime) {
            notificationsList.addItemDecoration(PageRange(30, 30))
            firstTime = false
        }
        listAllItemsLiveData.value = list
        notificationAdapter.setNotificationListener(this@NotificationActivity)
        AppUtils.hideLoadingDialog(this@NotificationActivity)
    }

    /**
     * Called only for page 1. The observer has to be attached before setupRecyclerView publishes
     * the list, or that first value would not reach the adapter through it.
     */
    private fun bindItems(list: List<NotificationResponse>) {
        setupGridLayout()
        observeItems()
        setupRecyclerView(list)
    }

    /**
     * The branches are tested in order and the first substring match wins. For example, a link
     * containing both "videos" and "category" takes the videos branch. Any link that matches no
     * keyword opens in the browser.
     */
    private fun handleDeepLink(link: String) {
        when {
            // Search links are matched here but open nothing.
            link.contains("search") -> {
            }
            link.contains("movies") -> {
                // The leading digits after the marker are the id; "movies/42" opens id 42. Without
                // "movies/" or without digits after it, nothing opens.
                val idAsString = link.split("movies/").getOrNull(1)?.takeWhile { c -> c.isDigit() }
                idAsString?.toIntOrNull()?.let {
                    AppUtils.openMovieDetail(movieId = it, activity = this@NotificationActivity)
                }
            }
            link.contains("series") -> {
                val idAsString = link.split("series/").getOrNull(1)?.takeWhile { c -> c.isDigit() }?.toIntOrNull()
                idAsString?.let {
                    AppUtils.openSeriesDetail(seriesId = it, activity = this@NotificationActivity)
                }
            }
            link.contains("cast") -> {
                val idAsString = link.split("cast/").getOrNull(1)?.takeWhile { c -> c.isDigit() }?.toIntOrNull()
                idAsString?.let {
                    AppUtils.openCastOrLogin(
                        id = it,
                        activity = this@NotificationActivity,
                        isCast = viewModel.isProfileReady()
                    )
                }
            }
            link.contains("page") -> {
                val idAsString = link.split("page/").getOrNull(1)?.takeWhile { c -> c.isDigit() }?.toIntOrNull()
                idAsString?.let {
                    AppUtils.openCategory(pageType = it, activity = this@NotificationActivity)
                }
            }
            // Only the part before the first "&" is parsed. For "videos?category_id=7&sort=new",
            // that part is "videos?category_id=7", the digits after "category_id=" give 7, and the
            // category opens with id 7. Without that key or without digits, nothing opens.
            link.contains("videos") -> {
                val selectedGenresIds = mutableListOf<String>()
                link.split("&").toTypedArray().toList().getOrNull(0)
                    ?.run { split("category_id=").getOrNull(1) }?.takeWhile { c -> c.isDigit() }?.toIntOrNull().also {
                        it?.run {
                            AppUtils.openCategoryWithSort(
                                categoryId = this,
                                activity = this@NotificationActivity
                            )
                        }
                    }
            }
            // Reached only when no earlier keyword matched. For "category/12", category 12 opens
            // with sorting.
            link.contains("category") -> {
                val idAsString = link.split("category/").getOrNull(1)?.takeWhile { c -> c.isDigit() }?.toIntOrNull()
                idAsString?.let {
                    AppUtils.openCategoryWithSort(
                        categoryId = it,
                        activity = this@NotificationActivity
                    )
                }
            }
            else -> AppUtils.openUrlInBrowser(link, this@NotificationActivity)
        }
    }

    private fun observeNotifications() {
        observe(this, viewModel.notificationsLiveData) {
            when (it) {
                is ApiResult.Ok -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    movieIsLoading = true
                    // An invalid body leaves pageIndex unchanged, so the next scroll or retry asks
                    // for the same page again.
                    if (it.body.isValid()) {
                        // Page 1 builds the list from scratch. Later pages only append, because
                        // the adapter and observer already exist by then.
                        if (pageIndex == 1) {
                            it.body.items?.let { it1 -> categoryListResponse = it1 as MutableList<NotificationResponse> }
                            itemList.addAll(categoryListResponse)
                            bindItems(categoryListResponse)
                        } else {
                            binding.progressBar.visibility = View.INVISIBLE
                            it.body.items?.let { it1 ->
                                categoryListResponse = it1 as MutableList<NotificationResponse>
                                itemList.addAll(categoryListResponse)
                                binding.progressBar.visibility = View.INVISIBLE
                                // The whole accumulated list is published again, not just the new
                                // page, so the adapter shows every page received so far.
                                listAllItemsLiveData.value = itemList
                                movieIsLoading = true
                            }
                        }
                        // pageIndex goes up only after a valid response. After page 1 succeeds,
                        // the next request is for page 2.
                        pageIndex++
                    }
                }
                is ApiResult.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    movieIsLoading = true
                    AppUtils.hideLoadingDialog(this)
                }
                is ApiResult.Exception -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    movieIsLoading = true
                    AppUtils.hideLoadingDialog(this)
                    // The error message is built and the snackbar is shown inside a coroutine on
                    // the main dispatcher, so the snackbar is created on the UI thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        val errorMessage =
                            AppUtils.getErrorMessage(it.exception, this@NotificationActivity)
                        showErrorSnackbar(errorMessage, binding.contentLayout)
                    }
                }
            }
        }
    }

    private fun showErrorSnackbar(message: String, view: View) {
        val snackbar = Snackbar.make(
            view,
            message,
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.view.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_default))
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.white))
        // The snackbar stays until its action is tapped. Tapping it clears the flag and asks for
        // the current pageIndex again, which is the page that failed, since pageIndex did not
        // advance.
        snackbar.setAction("تلاش دوباره") {
            movieIsLoading = false
            loadPage(10, pageIndex)
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.imgViewBack.setOnClickListener {
            onBackPressed()
        }
        binding.toolbar.tvTitle.text = getString(R.string.notification_title)

        observeNotifications()
        loadPage(10, pageIndex)
        binding.notificationsList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list can no longer scroll down.
                // Together with the flag being true, this starts one request, and the flag stays
                // false until a result of any kind arrives.
                if (!binding.notificationsList.canScrollVertically(1) && movieIsLoading) {
                    binding.progressBar.visibility = View.VISIBLE
                    movieIsLoading = false
                    loadPage(10, pageIndex)
                }
            }
        })
    }

    override fun onLinkClicked(url: String) {
        handleDeepLink(url)
    }

    /**
     * Puts a three-column grid on the list. bindItems replaces it right away with the linear
     * layout set in setupRecyclerView.
     */
    private fun setupGridLayout() {
        binding.notificationsList.layoutManager =
            GridLayoutManager(this, 3)
        binding.notificationsList.adapter = notificationAdapter
    }

    private fun loadPage(count: Int, page: Int) {
        viewModel.fetchNotifications(count, page)
    }
}
