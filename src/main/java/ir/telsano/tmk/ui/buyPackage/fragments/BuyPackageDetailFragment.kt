/*
 * Shows one purchasable package, lets the user check a discount code, and then opens a payment
 * link. onViewCreated reads the package id and an optional position from the arguments, shows the
 * loading dialog and requests the details. Both buttons go through onClick, which either checks a
 * code or requests the payment URL. Each request observes a LiveData from BuyPackageViewModel on
 * the view lifecycle and branches on ApiResult Ok, Error or Exception, and those branches close
 * the loading dialog. The last code the user checked is kept in name and is reused as the body of
 * the payment request.
 */
package ir.telsano.tmk.ui.buyPackage.fragments

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.buyPackage.BuyPackageViewModel
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.GsonUtils
import app.model.BuyPackageResponse
import app.utils.AppUtils
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import request.body.BuyPackageBody
import ui.binding.FragmentBuyPackageDetailBinding

/**
 * The fragment is the click listener for both buttons, so one onClick handles them by view id.
 */
class BuyPackageDetailFragment : BuyPackageDetailFragmentBase(), View.OnClickListener {
    /**
     * _binding is non-null only between onCreateView and onDestroyView, and binding throws outside
     * that window. For this reason the asynchronous callbacks test _binding before they touch any
     * views.
     */
    private var _binding: FragmentBuyPackageDetailBinding? = null
    private val binding get() = _binding!!
    private val viewModel: BuyPackageViewModel by viewModels()
    /**
     * Each of the three responses is assigned only from a successful, non-null body. The
     * isInitialized checks guard the first use, and a later null body leaves the previous value in
     * place.
     */
    private lateinit var buyPackageResponse: BuyPackageResponse
    private lateinit var updateBuyPackageResponse: BuyPackageResponse
    private lateinit var urlBuyPackageResponse: BuyPackageResponse
    /**
     * textColorList and iconList are indexed by the same position and pair up by index. For
     * example, position 2 gives colour #5EACF6 with ic_six_month.
     */
    private val textColorList = arrayOf("#FDC167", "#FF9408", "#5EACF6", "#09AF6B")
    private val iconList = intArrayOf(
        R.drawable.ic_one_month,
        R.drawable.ic_three_month,
        R.drawable.ic_six_month,
        R.drawable.ic_one_year
    )
    /**
     * This is null only when the fragment has no arguments. If arguments exist but lack "id",
     * Bundle.getInt returns 0.
     */
    private var id: Int? = null
    private var position: Int? = null
    /**
     * name starts empty and is replaced only when the check-code button is clicked. A payment made
     * without a check therefore sends BuyPackageBody with an empty string.
     */
    private var name: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBuyPackageDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog stays up until a result branch or showPackageDetails hides it.
        AppUtils.showLoadingDialog(requireActivity())
        id = arguments?.getInt("id")
        // takeIf keeps a missing key as null rather than 0, so showPackageDetails then skips the
        // colour and icon.
        position = arguments?.takeIf { it.containsKey("position") }?.getInt("position")
        fetchPackageDetails(id)
        bindClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.btn_check_code) {
            // The code is stored at click time whether or not the check later succeeds, and the
            // payment request sends whatever was stored last.
            name = binding.edtTxtDiscount.text.toString()
            AppUtils.showLoadingDialog(requireActivity())
            submitDiscountCode(id, name)
        } else if (view?.id == R.id.btn_payment) {
            // The serialized JSON string becomes the d argument of buyPackageWithDiscount.
            val jsonObject = GsonUtils.toJson(BuyPackageBody(name))
            Logger.log("onClick: $jsonObject")
            AppUtils.showLoadingDialog(requireActivity())
            fetchPaymentUrl(jsonObject)
        }
    }

    /**Load the package details and show them*/
    private fun fetchPackageDetails(id: Int?) {
        // A null id launches no request. The observer is tied to viewLifecycleOwner, so results
        // stop arriving after the view is destroyed.
        CoroutineScope(coroutineContext).launch {
            id?.let { packageId ->
                viewModel.loadPackageDetails(packageId).observe(viewLifecycleOwner) {
                    when (it) {
                        is ApiResult.Ok -> {
                            CoroutineScope(Dispatchers.Main).launch {
                                // The result is handled in a separately launched coroutine, so the
                                // view may already be gone by then. Returning early avoids the
                                // binding getter throwing.
                                if (_binding == null) return@launch
                                if (it.body.isSuccessful) {
                                    it.body.body?.let { it1 -> buyPackageResponse = it1 }
                                    // If the body was null and no earlier response exists, only
                                    // the dialog is closed. If a response was loaded before, for
                                    // example before a retry, it is shown again.
                                    if (::buyPackageResponse.isInitialized) {
                                        showPackageDetails(buyPackageResponse)
                                    } else {
                                        AppUtils.hideLoadingDialog(requireActivity())
                                    }
                                } else {
                                    AppUtils.hideLoadingDialog(requireActivity())
                                    Toast.makeText(requireActivity(), it.body.message, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                        is ApiResult.Error -> {
                            // On an HTTP error, the response code and the error body's message are
                            // passed to showNetworkMessage.
                            AppUtils.hideLoadingDialog(requireActivity())
                            CoroutineScope(Dispatchers.Main).launch {
                                AppUtils.showNetworkMessage(
                                    it.response.code, it.bodyError.message.toString(), requireActivity()
                                )
                            }
                        }
                        is ApiResult.Exception -> {
                            AppUtils.hideLoadingDialog(requireActivity())
                            CoroutineScope(Dispatchers.Main).launch {
                                // The snackbar with a retry action appears only while both a
                                // context and the binding still exist. Otherwise the exception
                                // produces no message.
                                context?.let { it1 -> AppUtils.getErrorMessage(it.exception, it1) }
                                    ?.let { it2 -> _binding?.let { b -> showSnackbar(it2, b.constraintLayoutRoot) } }
                            }
                        }
                    }
                }
            }
        }
    }

    /**Fetch the payment url and open it*/
    private fun fetchPaymentUrl(d: String) {
        CoroutineScope(coroutineContext).launch {
            // This uses the id field rather than a parameter, so it sends the package loaded in
            // onViewCreated.
            id?.let { packageId ->
                viewModel.buyPackageWithDiscount(packageId, d).observe(viewLifecycleOwner) {
                    when (it) {
                        is ApiResult.Ok -> {
                            CoroutineScope(Dispatchers.Main).launch {
                                if (it.body.isSuccessful) {
                                    it.body.body?.let { it1 -> urlBuyPackageResponse = it1 }
                                    AppUtils.hideLoadingDialog(requireActivity())
                                    // The URL is handed to whatever activity handles ACTION_VIEW
                                    // for it. With no stored response, the dialog closes and
                                    // nothing opens.
                                    if (::urlBuyPackageResponse.isInitialized) {
                                        val url = Uri.parse(urlBuyPackageResponse.url)
                                        val intent = Intent(Intent.ACTION_VIEW, url)
                                        startActivity(intent)
                                    }
                                } else {
                                    AppUtils.hideLoadingDialog(requireActivity())
                                    Toast.makeText(requireActivity(), it.body.message, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                        is ApiResult.Error -> {
                            AppUtils.hideLoadingDialog(requireActivity())
                            CoroutineScope(Dispatchers.Main).launch {
                                AppUtils.showNetworkMessage(
                                    it.response.code, it.bodyError.message.toString(), requireActivity()
                                )
                            }
                        }
                        is ApiResult.Exception -> {
                            AppUtils.hideLoadingDialog(requireActivity())
                            CoroutineScope(Dispatchers.Main).launch {
                                // Unlike the details request, an exception here shows a toast with
                                // no retry.
                                val message = AppUtils.getErrorMessage(it.exception, requireActivity())
                                AppUtils.showToast(requireActivity(), message.toString())
                            }
                        }
                    }
                }
            }
        }
    }

    /**Submit the Discount Code*/
    private fun submitDiscountCode(id: Int?, name: String?) {
        CoroutineScope(coroutineContext).launch {
            // The code comes from an EditText, so in practice only a null id stops this request.
            id?.let { packageId ->
                name?.let { code ->
                    viewModel.buyPackageWithCode(packageId, code).observe(viewLifecycleOwner) {
                        when (it) {
                            is ApiResult.Ok -> {
                                CoroutineScope(Dispatchers.Main).launch {
                                    if (_binding == null) return@launch
                                    if (it.body.isSuccessful) {
                                        it.body.body?.let { it1 -> updateBuyPackageResponse = it1 }
                                        if (::updateBuyPackageResponse.isInitialized) {
                                            // A successful check with a body replaces the price
                                            // texts through showDiscountApplied.
                                            showDiscountApplied(updateBuyPackageResponse)
                                        } else {
                                            AppUtils.hideLoadingDialog(requireActivity())
                                        }
                                    } else {
                                        AppUtils.hideLoadingDialog(requireActivity())
                                        Toast.makeText(requireActivity(), it.body.message, Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                }
                            }
                            is ApiResult.Error -> {
                                AppUtils.hideLoadingDialog(requireActivity())
                                CoroutineScope(Dispatchers.Main).launch {
                                    AppUtils.showNetworkMessage(
                                        it.response.code, it.bodyError.message.toString(), requireActivity()
                                    )
                                }
                            }
                            is ApiResult.Exception -> {
                                AppUtils.hideLoadingDialog(requireActivity())
                                CoroutineScope(Dispatchers.Main).launch {
                                    val message = AppUtils.getErrorMessage(it.exception, requireActivity())
                                    AppUtils.showToast(requireActivity(), message.toString())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**Show Package Detail*/
    private fun showPackageDetails(response: BuyPackageResponse) {
        // When present, position must be between 0 and 3, or indexing textColorList and iconList
        // throws.
        position?.let {
            binding.txtViewMonth.setTextColor(Color.parseColor(textColorList[it]))
        }
        position?.let {
            binding.imgViewPackage.setBackgroundResource(iconList[it])
        }
        binding.txtViewMonth.text = response.name
        binding.txtViewDay.text = response.description
        // Each price is formatted by AppUtils.formatPrice and followed by the Toman currency word.
        binding.txtViewPrice.text = AppUtils.formatPrice(response.price.toString()) + " تومان"
        binding.txtViewDiscountPrice.text =
            AppUtils.formatPrice(response.priceDiscount.toString()) + " تومان"
        binding.txtViewTaxPrice.text = AppUtils.formatPrice(response.finalPrice.toString()) + " تومان"
        // Closing the dialog here is the success path of fetchPackageDetails. The other branches
        // close it themselves.
        AppUtils.hideLoadingDialog(requireActivity())
    }

    /**show Snackbar with a retry action when loading the details failed*/
    private fun showSnackbar(message: String, view: View) {
        // LENGTH_INDEFINITE keeps the message visible until the retry action is tapped or the
        // snackbar is dismissed.
        val snack = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        // The colours are applied only while the fragment has a context, and the snackbar is still
        // shown without them.
        context?.let { ContextCompat.getColor(it, R.color.yellow_default) }
            ?.let { snack.view.setBackgroundColor(it) }
        context?.let { ContextCompat.getColor(it, R.color.white) }
            ?.let { snack.setActionTextColor(it) }

        snack.setAction("تلاش دوباره") {
            // The retry repeats the request with the stored id and does not show the loading
            // dialog again.
            fetchPackageDetails(id)
        }.show()
    }

    /**show discount is applied new price*/
    private fun showDiscountApplied(response: BuyPackageResponse) {
        // Both this field and the tax field take finalPrice from the code-check response. The
        // original price text keeps the value from the details load.
        binding.txtViewDiscountPrice.text =
            AppUtils.formatPrice(response.finalPrice.toString()) + " تومان"
        binding.txtViewTaxPrice.text = AppUtils.formatPrice(response.finalPrice.toString()) + " تومان"
        AppUtils.hideLoadingDialog(requireActivity())
        // The toast confirms in Persian that the discount code was applied.
        AppUtils.showToast(requireActivity(), "کد تخفیف اعمال شد")
    }

   /**bind Click Listeners for button send code and payment*/
    private fun bindClickListeners() {
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        binding.btnCheckCode.setOnClickListener(this)
        binding.btnPayment.setOnClickListener(this)
    }
}
