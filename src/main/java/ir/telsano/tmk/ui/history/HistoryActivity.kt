/*
 * Shows a history screen with two tabs, subscribed packages and history items, each with its own
 * RecyclerView, adapter and MutableLiveData list that feeds that adapter. onCreate wires the click
 * listeners, recyclers and list observers, then requests the packages. SubscribeObserver handles
 * that result and calls getHistoryItems only on success, and ItemsObserver then handles the items
 * result. Both nested observer classes write straight into the activity's private fields and
 * binding, so binding must be inflated before any result arrives. The retry action on the error
 * snackbar always restarts the chain from the package request.
 */
package ir.telsano.tmk.ui.history

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import ui.binding.HistoryBinding
import ir.telsano.tmk.R
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.model.UserItem
import app.model.UserPackage
import app.remote.response.ListResponse
import app.utils.AppUtils

class HistoryActivity : HistoryActivityBase(), View.OnClickListener {
    private lateinit var binding: HistoryBinding
    /**
     * Replaced by the server list on a successful response, and read back for the empty-state
     * check and the LiveData update.
     */
    private var itemList: MutableList<UserItem> = mutableListOf()
    private var itemSubscribeList: MutableList<UserPackage> = mutableListOf()
    /**
     * Bridges fetched lists to the adapters: writing a value here is the only path by which new
     * items reach the recycler.
     */
    private val listAllItemsLiveData: MutableLiveData<List<UserItem>> = MutableLiveData()
    private val listAllSubscribeItemsLiveData: MutableLiveData<List<UserPackage>> = MutableLiveData()

    private val itemSubscribeAdapter: PackageHistoryAdapter = PackageHistoryAdapter()
    private val itemAdapter: PhotoHistoryAdapter = PhotoHistoryAdapter()
    private val viewModel: HistoryViewModel by viewModels()

    // observe liveData for items
    private fun observeItemsLiveData() {
        // Seeding an empty list before observing means the observer delivers an empty list to the
        // adapter as soon as the activity is started, before any network result.
        listAllItemsLiveData.value = mutableListOf()
        listAllItemsLiveData.observe(
            this,
            object : Observer<List<UserItem>> {
                override fun onChanged(element: List<UserItem>) {
                    // toMutableList hands the adapter a new list, so later reassignments of
                    // itemList do not alter the list the adapter was given.
                    itemAdapter.submitList(element?.toMutableList())
                }
            }
        )
    }

    /**
     * handles the result of the history items request
     */
    class ItemsObserver(private val activity: HistoryActivity) :
        Observer<ApiResult<ListResponse<UserItem>>> {
        override fun onChanged(element: ApiResult<ListResponse<UserItem>>) {
            when (element) {
                is ApiResult.Ok -> {
                    // Only the Ok branch is dispatched onto a main-thread coroutine; the Error
                    // branch updates the views directly in onChanged.
                    CoroutineScope(Dispatchers.Main).launch {
                        AppUtils.hideLoadingDialog(activity)
                        if (element.body.success) {
                            // A null list leaves itemList unchanged, so whatever it held before is
                            // published again on the next line.
                            element.body.list?.let { activity.itemList = it as MutableList<UserItem> }
                            activity.listAllItemsLiveData.value = activity.itemList
                            activity.binding.progressBar.visibility = View.INVISIBLE
                            // For example, a successful body with 0 items shows textViewNoItem;
                            // with 3 items the text is hidden and the recycler shows them.
                            if (activity.itemList.size == 0)
                                activity.binding.textViewNoItem.visibility = View.VISIBLE
                            else activity.binding.textViewNoItem.visibility = View.GONE
                        } else {
                            activity.binding.progressBar.visibility = View.INVISIBLE
                            Toast.makeText(
                                activity,
                                element.body.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                is ApiResult.Error -> {
                    // The error body is not shown to the user; only the dialog and progress bar
                    // are cleared and a log line is written.
                    AppUtils.hideLoadingDialog(activity)
                    activity.binding.progressBar.visibility = View.INVISIBLE
                    Logger.log("getting Error:")
                }
                is ApiResult.Exception -> {
                    AppUtils.hideLoadingDialog(activity)
                    activity.binding.progressBar.visibility = View.INVISIBLE
                    CoroutineScope(Dispatchers.Main).launch {
                        val errorMessage: String = AppUtils.getErrorMessage(
                            element.exception,
                            activity
                        )
                        // The snackbar's retry calls getHistorySubscribe, so an items failure
                        // re-requests packages first and reloads items only if they succeed.
                        activity.showSnackbar(errorMessage, activity.binding.rootRelative)
                    }
                }
            }
        }
    }

    // observe liveData for subscribing packages
    private fun observeSubscribeItemsLiveData() {
        listAllSubscribeItemsLiveData.value = mutableListOf()
        listAllSubscribeItemsLiveData.observe(
            this,
            object : Observer<List<UserPackage>> {
                override fun onChanged(element: List<UserPackage>) {
                    itemSubscribeAdapter.submitList(element?.toMutableList())
                }
            }
        )
    }

    // handles the result of the subscribed packages request, then loads the history items
    class SubscribeObserver(private val activity: HistoryActivity) : Observer<ApiResult<ListResponse<UserPackage>>> {
        override fun onChanged(element: ApiResult<ListResponse<UserPackage>>) {
            // Hides the loading dialog shown by getHistorySubscribe before branching, so every
            // result kind clears it.
            AppUtils.hideLoadingDialog(activity)
            when (element) {
                is ApiResult.Ok -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        if (element.body.success) {
                            element.body.list?.let { activity.itemSubscribeList = it as MutableList<UserPackage> }
                            activity.listAllSubscribeItemsLiveData.value = activity.itemSubscribeList
                            activity.binding.progressBar.visibility = View.INVISIBLE
                            if (activity.itemSubscribeList.size == 0)
                                activity.binding.textViewNoPackage.visibility = View.VISIBLE
                            else activity.binding.textViewNoPackage.visibility = View.GONE
                            // Items are requested only here, after a successful package response;
                            // an unsuccessful body, Error or Exception means items never load
                            // unless retried.
                            activity.getHistoryItems()
                        } else {
                            activity.binding.progressBar.visibility = View.INVISIBLE
                            Toast.makeText(
                                activity,
                                element.body.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                is ApiResult.Error -> {
                    activity.binding.progressBar.visibility = View.INVISIBLE
                    // Unlike ItemsObserver, nothing here starts the item request, so the items tab
                    // stays at its seeded empty list.
                    Logger.log("getting Error:")
                }
                is ApiResult.Exception -> {
                    activity.binding.progressBar.visibility = View.INVISIBLE
                    CoroutineScope(Dispatchers.Main).launch {
                        val errorMessage: String = AppUtils.getErrorMessage(
                            element.exception,
                            activity
                        )
                        activity.showSnackbar(errorMessage, activity.binding.rootRelative)
                    }
                }
            }
        }
    }

    // setup recycler for items
    private fun setupItemRecycler() {
        binding.recyclerViewItems.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewItems.adapter = itemAdapter
    }

    // setup recycler for subscribing packages
    private fun setupSubscribeRecycler() {
        binding.recyclerViewSubscribe.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewSubscribe.adapter = itemSubscribeAdapter
    }

    /**
     * Marks the item tab button as selected and resets the package button; selectPackageTab does
     * the reverse, and the two are kept mutually exclusive this way.
     */
    private fun selectItemTab() {
        binding.btnItem.setBackgroundResource(R.drawable.item_selector_button_selected)
        binding.btnPackage.setBackgroundResource(R.drawable.item_selector_button_unselect_default)
    }

    private fun selectPackageTab() {
        binding.btnPackage.setBackgroundResource(R.drawable.item_selector_button_selected)
        binding.btnItem.setBackgroundResource(R.drawable.item_selector_button_unselect_default)
    }

    /**
     * The activity itself is the listener for all three views, and onClick tells them apart by
     * view id.
     */
    private fun setupClickListeners() {
        binding.btnItem.setOnClickListener(this)
        binding.btnPackage.setOnClickListener(this)
        binding.imgViewBack.setOnClickListener(this)
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar on screen until its action is tapped or it is
     * dismissed.
     */
    private fun showSnackbar(message: String, view: View) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        val snackBarView = snackbar.view
        snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_default))
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.white))
        // Tapping the action restarts loading from the package request through onRetryClick.
        snackbar.setAction("تلاش دوباره") {
            onRetryClick(
                this
            )
        }.show()
    }

    /**
     * Retry always starts with the package request, because the item request is only chained after
     * a successful package result.
     */
    private fun onRetryClick(activity: HistoryActivity) {
        activity.getHistorySubscribe()
    }

    /**
     * Only one of the two content layouts is visible at a time; showPackageContent swaps them
     * back.
     */
    private fun showItemContent() {
        binding.relativeLayoutSubscribe.visibility = View.GONE
        binding.relativeLayoutItem.visibility = View.VISIBLE
    }

    private fun showPackageContent() {
        binding.relativeLayoutSubscribe.visibility = View.VISIBLE
        binding.relativeLayoutItem.visibility = View.GONE
    }

    /**
     * Clicks from any view other than the three registered ids fall through the when and do
     * nothing.
     */
    override fun onClick(view: View?) {
        when {
            view?.id == R.id.btn_package -> {
                showPackageContent()
                selectPackageTab()
            }
            view?.id == R.id.btn_item -> {
                showItemContent()
                selectItemTab()
            }
            view?.id == R.id.img_view_back -> {
                onBackPressed()
            }
        }
    }

    /**
     * The order matters: binding is inflated first because every setup step reads it, and the
     * adapters and list observers are in place before getHistorySubscribe starts the first
     * request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupClickListeners()
        setupItemRecycler()
        observeItemsLiveData()
        setupSubscribeRecycler()
        observeSubscribeItemsLiveData()
        getHistorySubscribe()
    }

    private fun getHistoryItems() {
        // Built on lifecycleScope's context, so the coroutine shares its Job and is cancelled
        // together with the activity's lifecycle scope.
        CoroutineScope(lifecycleScope.coroutineContext).launch {
            val historyData: MutableLiveData<ApiResult<ListResponse<UserItem>>> =
                viewModel.fetchUserPhotoHistory()
            // A new ItemsObserver is attached to whatever LiveData the view model returns on each
            // call, bound to this activity's lifecycle.
            historyData.observe(this@HistoryActivity, ItemsObserver(this@HistoryActivity))
        }
    }

    private fun getHistorySubscribe() {
        CoroutineScope(lifecycleScope.coroutineContext).launch {
            // The loading dialog is shown here, before the request; SubscribeObserver hides it on
            // every result kind, and ItemsObserver also calls hideLoadingDialog for the chained
            // item request.
            AppUtils.showLoadingDialog(this@HistoryActivity)
            val historySubscribeData: MutableLiveData<ApiResult<ListResponse<UserPackage>>> =
                viewModel.fetchPackageHistory()
            historySubscribeData.observe(
                this@HistoryActivity, SubscribeObserver(this@HistoryActivity)
            )
        }
    }
}
