/*
 * Shows the one-time-code entry screen for the phone number passed in navigation arguments, runs a
 * resend countdown, and verifies a code typed in or read from an incoming SMS. The Compose content
 * drives the countdown through viewModel.otpTimer and writes each code both to screen state and to
 * the otp field read by the register button. onViewCreated wires the responses in order: a verify
 * result triggers getUserInfo, whose result leads to login tracking and openNextScreen. A send
 * result hides the loading dialog and sets isOtpSent. The SMS receiver registered in onViewCreated
 * is unregistered in onDestroyView.
 */
package ir.telsano.tmk.ui.auth.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import ee.BaseComposeFragment
import ee.OtpFragmentArgs
import app.analytics.AnalyticsEvents
import app.utils.AppUtils
import app.utils.isValid
import app.utils.registerReceiverSafely
import app.utils.toPersianDigits
import sms.SmsBroadcastReceiver
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.ui.auth.AuthDescriptionText
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.auth.OtpView
import ir.telsano.tmk.ui.auth.PhoneNumberText
import ir.telsano.tmk.ui.auth.RoundedButton
import ir.telsano.tmk.ui.auth.WhiteTitleText
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.GsonUtils
import javax.inject.Inject
import kotlinx.coroutines.delay
import theme.appFontFamily
import theme.buttonColor
import request.body.AuthOtpSecondBody

class OtpFragment : BaseComposeFragment() {

    private val args by navArgs<OtpFragmentArgs>()
    private val viewModel by viewModels<OtpViewModel>()
    /**
     * Latest code from typing or SMS; while it is null, the register button does nothing.
     */
    private var otp: String? = null
    /**
     * Assigned from navigation arguments in onCreateView, before the base call.
     */
    private var phoneNumber: String = ""

    @Inject lateinit var appEvent: AnalyticsEvents
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    /**
     * Gates the resend click. It starts true so no resend happens during the first countdown,
     * turns false when the timer reaches zero or a send fails, and turns true again on a resend
     * tap or an Ok result.
     */
    private var isOtpSent = true

    private fun processStartPage() {
        // Login is tracked only when the activity intent carries a "startPage" extra.
        requireActivity().intent.getStringExtra("startPage")?.let {
            appEvent.trackLogin(it)
        }
    }

    @Composable
    override fun MainContent() {
        // Shows 120 until the LiveData emits its first value.
        val timer: Int by viewModel.otpTimer.observeAsState(120)
        var otpValue by remember { mutableStateOf("") }
        // Keyed on Unit, so the SMS observer is added once while this content stays composed; a
        // code from SMS fills both the field and otp.
        LaunchedEffect(Unit) {
            viewModel.otpFromSMS.observe(viewLifecycleOwner) {
                otpValue = it
                otp = it
            }
        }

        // Restarts each time timer changes: it waits one second and passes the current value to
        // decrementTimer, and any new value it publishes restarts this effect. The chain ends once
        // the value is zero or below, which unlocks the resend link.
        LaunchedEffect(timer) {
            if (timer <= 0) {
                isOtpSent = false
            } else {
                delay(1_000)
                viewModel.decrementTimer(timer)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(Color.Black)
                .padding(top = 40.dp, bottom = 60.dp, start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WhiteTitleText(getString(R.string.login_to_tmk))

            Spacer(modifier = Modifier.padding(25.dp))

            AuthDescriptionText(stringResource(R.string.enter_otp))

            Spacer(modifier = Modifier.padding(12.dp))

            PhoneNumberText(text = phoneNumber)

            Spacer(modifier = Modifier.padding(top = 20.dp))

            OtpView(onInputChanged = {
                otpValue = it
                otp = it
            }, text = otpValue)

            Spacer(modifier = Modifier.padding(10.dp))

            // While counting, this shows the remaining seconds in Persian digits; otherwise it
            // shows the resend label.
            val buttonText = if (timer > 0) timer.toString().toPersianDigits() else
                getString(R.string.send_again)

            ClickableText(
                text = AnnotatedString(buttonText),
                style = TextStyle(
                    color = Color.White,
                    fontFamily = appFontFamily(),
                    fontWeight = FontWeight.Medium
                ),
                onClick = {
                    if (!isOtpSent) {
                        // Runs only after the countdown ended or a send failed; isOtpSent is set
                        // right away so further taps send nothing until the response arrives.
                        viewModel.sendOtp(phoneNumber)
                        AppUtils.showLoadingDialog(requireActivity())
                        isOtpSent = true
                    }
                }
            )
            // A weight with fill false takes the leftover height, pushing the button to the
            // bottom.
            Spacer(modifier = Modifier.weight(1f, false))
            RegisterBtn()
        }
    }

    /**
     * Verifies the stored code if there is one; it goes through the same checks as an SMS code.
     */
    @Composable
    private fun RegisterBtn() =
        RoundedButton(
            containerColor = buttonColor(),
            text = getString(R.string.register),
            contentColor = Color.Black,
            fontSize = 16.sp
        ) { otp?.let { verifyOtp(it) } }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        phoneNumber = args.phoneNumber
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the receiver added in onViewCreated; nothing happens if none was created.
        smsBroadcastReceiver?.let { requireActivity().unregisterReceiver(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any emission from the verify stream starts loading the user, and userResponse finishes
        // the flow.
        observe(viewModel.verifyResponse) {
            viewModel.getUserInfo()
        }

        // Tied to the view lifecycle, so back navigates up in the nav graph only while this view
        // exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            }
        )

        observe(viewModel.otpResponse) {
            AppUtils.hideLoadingDialog(requireActivity())
            // An Ok result keeps resend blocked; any other result lets the user tap resend again.
            isOtpSent = when (it) {
                is ApiResult.Ok -> {
                    true
                }
                else -> {
                    false
                }
            }
        }

        observe(viewModel.userResponse) {
            processStartPage()
            (activity as? LoginActivity)?.openNextScreen()
        }

        // Starts the platform SMS Retriever, whose results arrive as SMS_RETRIEVED_ACTION
        // broadcasts to the receiver registered below.
        startSmsRetriever()
        smsBroadcastReceiver = SmsBroadcastReceiver()
        registerReceiverSafely(
            activity = requireActivity(),
            receiver = smsBroadcastReceiver!!,
            action = SmsRetriever.SMS_RETRIEVED_ACTION,
            permission = true
        )
        // Set after registration; a retrieved message both fills the input and is verified at
        // once, with no button press.
        smsBroadcastReceiver?.setListener(object : SmsBroadcastReceiver.Listener {
            override fun onSmsReceived(sms: String?) {
                sms?.let(viewModel::setOtpFromSMS)
                sms?.let {
                    verifyOtp(it)
                }
            }

            // Retriever timeouts are ignored; the user can still type the code.
            override fun onTimeout() {
                // no work
            }
        })
    }

    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(requireActivity())
        client.startSmsRetriever()
    }

    /**
     * An empty code shows an invalid-input toast. Otherwise the trimmed code must pass isValid
     * before the view model sends it with the phone number; a failed check shows an invalid-code
     * toast instead.
     */
    private fun verifyOtp(otp: String) = if (otp.isEmpty()) {
        AppUtils.showToast(requireContext(), getString(R.string.invalid_input))
    } else {
        if (!isValid(context, otp.trim())) {
            AppUtils.showToast(
                requireContext(),
                getString(R.string.invalid_verify_code)
            )
        } else viewModel.verifyOtp(otp, phoneNumber)
    }

    /**
     * Errors are reported through the same view model that runs the send and verify calls.
     */
    override fun getErrorViewModel(): ErrorViewModel = viewModel
}
