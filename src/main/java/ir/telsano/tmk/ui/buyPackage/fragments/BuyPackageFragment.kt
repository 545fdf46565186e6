/*
 * Shows a two-column grid of purchasable packages, or opens one package's detail screen directly
 * when the hosting activity was started with a deep link or an "order" int extra. onViewCreated
 * picks the path. A deep-link URI is cleared from the intent and parsed by handleDeepLink. An
 * "order" extra is removed and navigated to. Otherwise getBuyPackage observes the view model's
 * result and, on success, setupPackageList gives each item a color and icon by index and submits
 * the list. The companion navController is assigned in onViewCreated and must be set before
 * navigateToDetail or onItemClick run.
 */
package ir.telsano.tmk.ui.buyPackage.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.core.os.bundleOf
import ui.binding.FragmentBuyPackageBinding
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.buyPackage.BuyPackageAdapter
import ir.telsano.tmk.ui.buyPackage.BuyPackageViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.model.BuyPackageResponse
import app.utils.AppUtils
import app.utils.PageRange

class BuyPackageFragment : BuyPackageFragmentBase(), BuyPackageAdapter.ItemClickListener {
    companion object {
        /**
         * Shared by every instance of the fragment and reassigned on each onViewCreated; reading
         * it before the first assignment throws UninitializedPropertyAccessException.
         */
        lateinit var navController: NavController
    }

    /**
     *   Comments :
     *  Notice that the binding variable is nullable. That's because the view associated with
     *  the fragment is destroyed in the Fragment lifecycle method onDestroyView(), but not
     *  the fragment itself.(if we did not do it associated it with memory-leak) We will use this
     *  nullable binding variable to avoid memory leaks.
     */
    private var _binding: FragmentBuyPackageBinding? = null
    private lateinit var buyPackageAdapter: BuyPackageAdapter
    private var destroyesView = false

    /**
     * Indexed by list position together with iconList, so both arrays bound the package list to
     * four entries; a fifth index would be out of range.
     */
    private val textColorList = arrayOf(
        "#FDC167",
        "#FF9408",
        "#5EACF6",
        "#09AF6B"
    )

    private val iconList =
        intArrayOf(
            R.drawable.ic_one_month,
            R.drawable.ic_three_month,
            R.drawable.ic_six_month,
            R.drawable.ic_one_year
        )

    /**
     * Creates the adapter only once, configures the recycler view on every call, writes display
     * fields into the response objects in place and then hides the loading dialog.
     */
    private fun setupPackageList(buyPackageResponses: List<BuyPackageResponse>) {
        if (!::buyPackageAdapter.isInitialized) {
            buyPackageAdapter = BuyPackageAdapter()
            buyPackageAdapter.attachListener(this)
        }
        binding.recyclerViewBuyPackage.apply {
            layoutManager = GridLayoutManager(this@BuyPackageFragment.context, 2)
            addItemDecoration(PageRange(60, 60))
            // RecyclerView has no such property, so this assigns the fragment's own firstTime
            // field.
            firstTime = false
            itemAnimator = DefaultItemAnimator()
            adapter = buyPackageAdapter
        }
        buyPackageResponses.apply {
            // For example, index 0 gets "#FDC167" with ic_one_month and index 3 gets "#09AF6B"
            // with ic_one_year.
            for (i in buyPackageResponses.indices) {
                this[i].textColor = textColorList[i]
                this[i].imageId = iconList[i]
            }
            buyPackageAdapter.submitList(buyPackageResponses)
        }
        AppUtils.hideLoadingDialog(requireActivity())
    }

    // View Model
    private val viewModel by viewModels<BuyPackageViewModel>()
    private var buyPackageResponseList: MutableList<BuyPackageResponse> = arrayListOf()
    private var firstTime = true

    private fun handleDeepLink(url: String) {
        val id = url
        // Any URL containing "order" takes this branch; if it lacks "order/", substringAfter
        // returns the empty default, which parses to null and loads the list. For example,
        // ".../order/42" opens detail 42.
        if (id.contains("order")) {
            // The text after "order/" must parse as an Int; otherwise the package list is
            // fetched instead.
            val orderId = url.substringAfter("order/", "").toIntOrNull()
            if (orderId != null) navigateToDetail(orderId) else getBuyPackage()
        } else {
            getBuyPackage()
        }
    }

    /**
     * Finishes the whole hosting activity instead of popping the navigation stack; the view
     * argument is ignored.
     */
    private fun onCloseClick(view: View) {
        activity?.finish()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBuyPackageBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * After this, the binding getter throws, so later callbacks check _binding before touching
     * views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroyesView = true
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        val deeplink = activity?.intent?.data
        if (deeplink != null) {
            // Clearing the URI keeps a recreated view, such as one shown again after returning
            // from the detail screen, from handling the same link and navigating again.
            activity?.intent?.data = null
            handleDeepLink(deeplink.toString())
        } else {
            if (requireActivity().intent != null && requireActivity().intent.hasExtra("order")) {
                // This -1-default read is only logged; the navigation uses the second read, whose
                // default is 0.
                val orderId = activity?.intent?.getIntExtra("order", -1)
                Logger.log("onViewCreated $orderId")
                val mOrderId = activity?.intent?.getIntExtra("order", 0)
                // Removing the extra makes the redirect happen once per intent.
                activity?.intent?.removeExtra("order")
                // getIntExtra returns a non-null Int, so this is null only when the fragment has
                // no activity.
                if (mOrderId != null) {
                    navigateToDetail(mOrderId)
                }
            } else {
                getBuyPackage()
            }
        }
        binding.imgViewBack.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun getBuyPackage() {
        // The catch covers viewLifecycleOwner, which throws IllegalStateException when no view
        // exists; the dialog is then hidden only if the fragment is still attached.
        CoroutineScope(coroutineContext).launch {
            try {
                viewModel.fetchPackages().observe(viewLifecycleOwner) { response ->
                    when (response) {
                        is ApiResult.Ok -> {
                            CoroutineScope(Dispatchers.Main).launch {
                                // The view may be destroyed before this block runs, and
                                // setupPackageList dereferences binding.
                                if (_binding == null) return@launch
                                if (response.body.isSuccessful) {
                                    response.body.data?.let {
                                        // When data is null, the previous list is kept and shown
                                        // again.
                                        buyPackageResponseList = it as MutableList<BuyPackageResponse>
                                    }
                                    setupPackageList(buyPackageResponseList)
                                } else {
                                    AppUtils.hideLoadingDialog(requireActivity())
                                    Toast.makeText(
                                        requireActivity(),
                                        response.body.message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                        is ApiResult.Error -> {
                            AppUtils.hideLoadingDialog(requireActivity())
                            CoroutineScope(Dispatchers.Main).launch {
                                AppUtils.showNetworkMessage(
                                    response.response.code,
                                    response.bodyError.message.toString(),
                                    requireActivity()
                                )
                            }
                        }
                        is ApiResult.Exception -> {
                            AppUtils.hideLoadingDialog(requireActivity())
                            CoroutineScope(Dispatchers.Main).launch {
                                AppUtils.getErrorMessage(response.exception, requireActivity()).also { error ->
                                    AppUtils.showToast(requireActivity(), error)
                                }
                            }
                        }
                    }
                }
            } catch (e: IllegalStateException) {
                if (isAdded)
                    AppUtils.hideLoadingDialog(requireActivity())
            }
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private fun navigateToDetail(packageId: Int) {
        // The detail destination receives the package id under the key "id".
        navController.navigate(R.id.action_buyPackageFragment_to_buyPackageDetailFragment, bundleOf("id" to packageId))
    }

    /**
     * Package Click Listener
     */
    override fun onItemClick(position: Int) {
        // The position indexes buyPackageResponseList, the list last assigned in getBuyPackage, so
        // it must match what the adapter was given; both id and position are passed.
        navController.navigate(
            R.id.action_buyPackageFragment_to_buyPackageDetailFragment,
            bundleOf("id" to buyPackageResponseList[position].id, "position" to position)
        )
    }

    override fun onStop() {
        super.onStop()
    }
}
