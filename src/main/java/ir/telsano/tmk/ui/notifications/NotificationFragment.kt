/*
 * Shows a paged list of notifications and routes tapped links to in-app screens or outside the
 * app. The fragment observes the view model's page state. The first valid page rebuilds the list
 * through a LiveData bound to the adapter, and later pages are added to an accumulated list that
 * is resubmitted. A scroll listener asks for the next page at the bottom of the list, gated by
 * movieIsLoading: that flag is cleared while a request is pending and set again on success or
 * error. pageIndex advances only after a valid page, so a retry from the error dialog requests the
 * same page again.
 */
package ir.telsano.tmk.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import screens.NotificationAdapter
import screens.NotificationFragmentDirections
import data.Resource
import model.NotificationItem
import ir.telsano.tmk.R
import ir.telsano.tmk.utils.SpaceItemDecoration
import ir.telsano.tmk.utils.ToastUtils
import ir.telsano.tmk.utils.open
import databinding.FragmentNotificationBinding
import extensions.navigate
import extensions.observe
import extensions.showErrorDialog

@AndroidEntryPoint
class NotificationFragment : Fragment(), NotificationAdapter.Listener {
    private lateinit var binding: FragmentNotificationBinding
    private val notificationAdapter = NotificationAdapter()
    private val viewModel: NotificationViewModel by viewModels()
    /**
     * Next page number to request; it starts at 1 and grows by one after each valid page.
     */
    private var pageIndex = 1
    /**
     * False while a request is pending, so the scroll listener can't start a second load of the
     * same page.
     */
    private var movieIsLoading = true
    private var categoryListResponse: MutableList<NotificationItem> = ArrayList()
    private val listAllItemsLiveData = MutableLiveData<List<NotificationItem>>()
    private var firstTime: Boolean = true
    /**
     * Every item received across all pages; pages after the first are submitted from this list.
     */
    private val itemList = mutableListOf<NotificationItem>()

    private fun observeAllItems() {
        // Resetting to empty before observing means the observer first delivers an empty list, so
        // anything shown earlier is cleared.
        listAllItemsLiveData.value = emptyList()
        listAllItemsLiveData.observe(viewLifecycleOwner) { items ->
            notificationAdapter.submitList(items?.toList())
        }
    }

    private fun displayItems(items: List<NotificationItem>) {
        listAllItemsLiveData.value = items
        notificationAdapter.setListener(this)
        ToastUtils.hideProgress(requireActivity())
    }

    /**
     * Runs for the first page. The order matters: observeAllItems resets the LiveData to empty, so
     * displayItems must run after it or the items would be overwritten.
     */
    private fun reloadItems(items: List<NotificationItem>) {
        setupRecyclerView()
        observeAllItems()
        displayItems(items)
    }

    // Movie and series links open inside the app; any other url is opened externally.
    private fun handleDeepLink(url: String) {
        when {
            url.contains("movies") -> {
                // For a url containing "movies/42abc" the id is 42. If nothing follows "movies/",
                // or it doesn't start with digits, the id is null and no navigation happens. Urls
                // containing both words take this branch.
                val movieId = url.split("movies/").getOrNull(1)?.takeWhile { c -> c.isDigit() }?.toIntOrNull()
                movieId?.let {
                    navigate(
                        findNavController(),
                        NotificationFragmentDirections.actionToMovie(it)
                    )
                }
            }

            url.contains("series") -> {
                val id = url.split("series/").getOrNull(1)?.takeWhile { c -> c.isDigit() }?.toIntOrNull()
                id?.let {
                    navigate(
                        findNavController(),
                        NotificationFragmentDirections.actionToSeries(it)
                    )
                }
            }

            else -> open(url, requireActivity())
        }
    }

    private fun observeUiState() = observe(viewModel.pageState) { rs ->
        when (rs) {
            is Resource.Success -> {
                movieIsLoading = true
                val page = rs.data
                when {
                    page.isValid() -> {
                        if (pageIndex == 1) {
                            // If the page has no items, the previous categoryListResponse is kept
                            // and shown again.
                            page.items?.let { categoryListResponse = it as MutableList<NotificationItem> }
                            itemList.addAll(categoryListResponse)
                            reloadItems(categoryListResponse)
                        } else {
                            binding.progressBar.visibility = View.INVISIBLE
                            page.items?.let { item ->
                                categoryListResponse = item as MutableList<NotificationItem>
                                itemList.addAll(categoryListResponse)
                                binding.progressBar.visibility = View.INVISIBLE
                                // A copy is submitted, so later addAll calls don't change the list
                                // the adapter already holds.
                                notificationAdapter.submitList(itemList.toList())
                                movieIsLoading = true
                            }
                        }

                        // Advances even when the page carried no items, as long as isValid passed.
                        pageIndex += 1
                    }
                }
            }

            is Resource.Loading -> {
                binding.progressBar.visibility = View.INVISIBLE
                // Blocks scroll-triggered loads until this request ends with Success or Error.
                movieIsLoading = false
                ToastUtils.hideProgress(requireActivity())
            }

            is Resource.Error -> {
                binding.progressBar.visibility = View.INVISIBLE
                movieIsLoading = true
                ToastUtils.hideProgress(requireActivity())
                context?.let {
                    showErrorDialog(it, ToastUtils.getErrorMessage(rs.error, it)) {
                        // The retry uses the same page size and the unchanged pageIndex, so the
                        // failed page is requested again.
                        viewModel.loadPage(10, pageIndex)
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = notificationAdapter
        // setupRecyclerView runs here and again on every first-page reload, so this guard keeps
        // spacing decorations from stacking.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(SpaceItemDecoration(30, 30))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotificationBinding.inflate(inflater, container, false)


        binding.toolbar.buttonBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.toolbar.textTitle.text = getString(R.string.notification_title)
        observeUiState()
        setupRecyclerView()
        // The first page is requested only when shouldFetch allows it; the observer is already
        // registered above.
        if (viewModel.shouldFetch()) {
            fetchPage(10, pageIndex)
        }

        // Loads the next page once the list can't scroll any further down.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false at the bottom. It is also false when the list is
                // shorter than the screen, so any scroll-state change then triggers a load.
                if (!binding.recyclerView.canScrollVertically(1) && movieIsLoading) {
                    binding.progressBar.visibility = View.VISIBLE
                    movieIsLoading = false
                    fetchPage(10, pageIndex)
                }
            }
        })
        return binding.root
    }

    /**
     * Called by the adapter once displayItems has registered this fragment as its listener.
     */
    override fun onUrlSelected(url: String) {
        handleDeepLink(url)
    }

    private fun fetchPage(pageSize: Int, pageNumber: Int) {
        viewModel.loadPage(pageSize, pageNumber)
    }
}
