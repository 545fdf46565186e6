/*
 * Runs the code-entry step of registration: it reads the mobile number saved under "NUMBER", shows
 * it in the title, and runs a countdown that gives way to a resend link when it finishes. Tapping
 * send trims the entered code, checks it with InputValidator, wraps it with the mobile and device
 * details into a JSON body, and sends it through RegisterViewModel.verifyCode. A successful reply
 * releases the countdown, saves the code and moves on to the password step. Resending posts the
 * mobile to sendOtp, and both requests report errors through UiHelper dialogs and toasts.
 */
package ir.telsano.tmk.ui.auth.register

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.orhanobut.hawk.Hawk
import databinding.FragmentRegisterCodeBinding
import exceptions.ValidationException
import helpers.NavigationHelper
import helpers.UiHelper
import ir.telsano.tmk.R
import ir.telsano.tmk.component.CountDownComponent
import ir.telsano.tmk.utils.InputValidator
import ir.telsano.tmk.utils.network.GsonUtils
import ir.telsano.tmk.utils.network.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.DeviceInfo
import models.OtpRequest
import models.RegisterRequest

/**
 * Fragment handling the OTP/code verification step of user registration.
 */
class RegisterCodeFragment : BaseFragment(), View.OnClickListener, CountDownComponent.Listener {

	/** ViewBinding instance for this fragment */
	private var _binding: FragmentRegisterCodeBinding? = null
	/**
	 * Holds the last JSON body built by submitCode, rebuilt on every submit attempt.
	 */
	private var body: String = ""
	/**
	 * Filled in onCreate, before the view exists, so onViewCreated can already put it into the
	 * title.
	 */
	private var mobile: String = ""
	/**
	 * Set only by the send-code click, so outside code can read the last entered code but not
	 * change it.
	 */
	var code: String = ""
		private set
	/**
	 * Throws if used before onCreateView or after onDestroyView, so view code outside that window
	 * has to use _binding instead.
	 */
	private val binding get() = _binding!!

	/** ViewModel instance */
	private val viewModel: RegisterViewModel by viewModels()

	/**
	 * Builds a JSON body for code registration request.
	 * @param code OTP code entered by the user
	 * @param mobile User's mobile number
	 * @return JSON string representing the registration body
	 */
	private fun buildRegisterBody(code: String, mobile: String): String {
		// Sends the device name and SDK level as text, for example API 33 becomes "33".
		val deviceInfo = DeviceInfo(
			deviceInformation = Build.DEVICE,
			version = Build.VERSION.SDK_INT.toString()
		)
		val request = RegisterRequest(mobile, deviceInfo, code)
		return GsonUtils.toJson(request)
	}

	/**
	 * Validates and submits the user's OTP code for registration.
	 * @param code OTP code entered by the user
	 */
	private fun submitCode(code: String) {
		// The body is built from the code argument before validation, while the validator re-reads
		// the text field; on a click both hold the same trimmed text.
		body = buildRegisterBody(code, mobile)
		try {
			InputValidator.validateOtp(context, binding.etCode.text.toString().trim())
			registerCode(body)
		} catch (e: ValidationException) {
			UiHelper.resetButton(binding.btnSendCode)
			showSnackbar(e.message, binding.root)
		}
	}

	/**
	 * Sends the registration request to the server.
	 * @param requestBody Serialized JSON body of the request
	 */
	private fun registerCode(requestBody: String) {
		UiHelper.showLoading(requireActivity())
		// The result arrives as LiveData tied to viewLifecycleOwner, so callbacks stop once the
		// view is destroyed.
		CoroutineScope(coroutineContext).launch {

			viewModel.verifyCode(requestBody).observe(viewLifecycleOwner) { result ->
				when (result) {
					is NetworkResult.Success -> {

						CoroutineScope(Dispatchers.Main).launch {
							UiHelper.hideLoading(activity = requireActivity())
							if (result.data.isSuccess) {
								releaseCountDown()
								// Stores the trimmed code captured on click under "CODE" before
								// moving to the password step.
								Hawk.put("CODE", code)
								NavigationHelper.navigate(
									findNavController(),
									R.id.action_registerCodeFragment_to_registerPasswordFragment
								)
							} else {
								// The server answered but refused the code, so the button is
								// re-enabled for another try and the server's own message is
								// shown.
								UiHelper.resetButton(binding.btnSendCode)
								Toast.makeText(activity, result.data.message, Toast.LENGTH_SHORT)
									.show()
							}
						}
					}

					is NetworkResult.HttpError -> {
						UiHelper.resetButton(binding.btnSendCode)
						UiHelper.hideLoading(requireActivity())
						// A 401 gets a fixed message in a dialog, while other statuses go to
						// showHttpError with the response code and error text.
						if (result.status.code == 401) {
							UiHelper.showErrorDialog(requireActivity(), "لطفا ابتدا وارد شوید")
						} else {
							CoroutineScope(Dispatchers.Main).launch {
								UiHelper.showHttpError(
									result.response.code,
									result.error.message.toString(),
									requireActivity()
								)
							}
						}
					}

					is NetworkResult.Failure -> {
						UiHelper.resetButton(binding.btnSendCode)
						UiHelper.hideLoading(requireActivity())

						// Failure means no HTTP reply at all, and UiHelper turns the throwable
						// into a readable message.
						CoroutineScope(Dispatchers.Main).launch {
							val message = UiHelper.errorMessage(
								result.throwable,
								requireActivity()
							)
							UiHelper.showErrorDialog(
								requireActivity(),
								message.toString()
							)
						}
					}
				}
			}
		}
	}

	/**
	 * Asks the server to send a new OTP to the mobile and reports the outcome; unlike registerCode
	 * it leaves the send button alone.
	 */
	private fun sendMobileForOtp(mobile: String) {
		UiHelper.showLoading(requireActivity())
		CoroutineScope(coroutineContext).launch {
			val otp = OtpRequest(mobile)
			val pass = GsonUtils.toJson(otp)
			viewModel.sendOtp(pass).observe(viewLifecycleOwner) { result ->
				when (result) {
					is NetworkResult.Success -> {

						CoroutineScope(Dispatchers.Main).launch {
							UiHelper.hideLoading(activity = requireActivity())
							if (result.data.isSuccess) {
								// A successful resend confirms with the server's message in the
								// custom snackbar; a refused one uses a plain toast.
								showSnackbar(result.data.message, binding.root)
							} else {

								Toast.makeText(activity, result.data.message, Toast.LENGTH_SHORT)
									.show()
							}

						}
					}

					is NetworkResult.HttpError -> {
						UiHelper.hideLoading(requireActivity())
						if (result.status.code == 401) {
							UiHelper.showErrorDialog(requireActivity(), "لطفا ابتدا وارد شوید")
						} else {
							CoroutineScope(Dispatchers.Main).launch {
								UiHelper.showHttpError(
									result.response.code,
									result.error.message.toString(),
									requireActivity()
								)
							}
						}
					}

					is NetworkResult.Failure -> {
						UiHelper.hideLoading(requireActivity())

						CoroutineScope(Dispatchers.Main).launch {
							val message = UiHelper.errorMessage(
								result.throwable,
								requireActivity()
							)
							UiHelper.showErrorDialog(
								requireActivity(),
								message.toString()
							)
						}
					}
				}
			}
		}
	}

	/** Sets the click listeners for all relevant buttons. */
	private fun setClickListeners() {
		binding.btnEdit.setOnClickListener(this)
		binding.btnSendCode.setOnClickListener(this)
		binding.txtSendAgain.setOnClickListener(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setClickListeners()
		// The insert_code string is filled with the stored mobile number by String.format.
		val formattedMobile = String.format(resources.getString(R.string.insert_code), mobile)
		showCountDown()
		binding.apply {
			tvTitle.text = formattedMobile
			// Registers this fragment so onCountDownFinished is called when the timer ends.
			countDown.setCallback(this@RegisterCodeFragment)
		}
	}

	/**
	 * Shows the countdown and hides the resend link; showResendButton does the reverse, so only
	 * one is visible at a time.
	 */
	fun showCountDown() {
		binding.apply {
			txtSendAgain.visibility = View.GONE
			countDown.visibility = View.VISIBLE
		}
	}

	/**
	 * Stops the current countdown and shows it again before asking for a new OTP, so the resend
	 * link disappears while the request runs.
	 */
	fun resendCode() {
		stopCountDown()
		showCountDown()
		sendMobileForOtp(mobile)

	}

	@SuppressLint("InflateParams")
	fun showSnackbar(message: String?, view: View) {
		// Starts with empty text because the visible message comes from the inflated
		// content_snackbar layout.
		val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
		// Inflated with a null parent, which the SuppressLint allows, since it is added to the
		// snackbar layout by hand.
		val snackView = layoutInflater.inflate(R.layout.content_snackbar, null)
		val snackBarView: Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout
		snackView.findViewById<AppCompatTextView>(R.id.txt_message).text = message
		snackBarView.setPadding(0, 0, 0, 0)
		// Index 0 places the custom view before the snackbar's default content, and the zero
		// padding lets it fill the bar.
		snackBarView.addView(snackView, 0)
		snackbar.show()

	}

	/**
	 * Called when the CountDownComponent finishes its timer.
	 */
	override fun onCountDownFinished() {
		showResendButton()
	}

	fun showResendButton() {
		binding.txtSendAgain.visibility = View.VISIBLE
		binding.countDown.visibility = View.GONE
	}

	fun stopCountDown() {
		// The safe calls make this do nothing when no binding exists.
		_binding?.countDown?.stop()
	}

	fun releaseCountDown() {
		_binding?.countDown?.release()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Expects a mobile number to have been saved under "NUMBER" by an earlier step.
		mobile = Hawk.get("NUMBER")
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentRegisterCodeBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
		releaseCountDown()
	}

	/**
	 * Handles click events for buttons in this fragment.
	 * @param v Clicked view
	 */
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.btn_send_code -> {
				code = binding.etCode.text.toString().trim()
				UiHelper.animateClick(binding.btnSendCode)
				submitCode(code)
			}

			// Returns to the auth screen so the user can enter a different mobile number.
			R.id.btn_edit -> {
				UiHelper.animateClick(binding.btnEdit)
				NavigationHelper.navigate(
					findNavController(),
					R.id.action_registerCodeFragment_to_authFragment
				)
			}

			R.id.txt_send_again -> {
				resendCode()
			}

		}
	}

	override fun onPause() {
		super.onPause()
		// Releases the countdown whenever the fragment leaves the foreground.
		releaseCountDown()
	}
}
