/*
 * Runs the one-time-code step of registration as a Compose screen: it shows the phone number from
 * the navigation arguments, a code field, a countdown link and a register button. A code reaches
 * verifyOtp either from the button or from an SMS caught by the retriever broadcast receiver. Any
 * emission of the verify response then opens the password step with the phone number and code. The
 * countdown lives in the view model and is lowered once a second by a LaunchedEffect keyed on its
 * value; at zero, isOtpSent turns false so the link can request a new code.
 */
package ir.telsano.tmk.ui.auth.register.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.ui.auth.RoundedButton
import ir.telsano.tmk.ui.auth.AuthDescriptionText
import ir.telsano.tmk.ui.auth.OtpView
import ir.telsano.tmk.ui.auth.PhoneNumberText
import ir.telsano.tmk.ui.auth.WhiteTitleText
import ir.telsano.tmk.ui.auth.register.RegisterViewModel
import ir.telsano.tmk.utils.network.ApiResult
import app.analytics.AnalyticsEvents
import app.utils.AppUtils
import app.utils.isValid
import app.utils.registerReceiverSafely
import app.utils.toPersianDigits
import sms.SmsBroadcastReceiver
import registerotp.BaseComposeFragment
import registerotp.RegisterOtpFragmentArgs
import registerotp.RegisterOtpFragmentDirections
import extensions.observe as observeResult
import extensions.safeNavigate
import theme.appFontFamily
import theme.backgroundColor
import kotlinx.coroutines.delay

class RegisterOtpFragment : BaseComposeFragment() {
    /**
     * Must be assigned before onViewCreated runs, because that method calls it; reading it
     * unassigned throws.
     */
    lateinit var appEvent: AnalyticsEvents
    private val args: RegisterOtpFragmentArgs by navArgs()
    private val viewModel: RegisterViewModel by viewModels()
    private var phoneNumber: String = ""
    /**
     * Latest code from typing or SMS; while it is null, both the register button and the
     * verify-response navigation do nothing.
     */
    private var otp: String? = null
    /**
     * Starts true so the resend link ignores taps while the countdown runs; the timer effect sets
     * it false at zero and the resend result sets it again.
     */
    private var isOtpSent = true
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null

    /**
     * Checks in order: an empty code shows invalid_input, a trimmed code rejected by isValid shows
     * invalid_verify_code, and otherwise the code and phone number go to verifyCode, whose answer
     * arrives through getOtpVerifyResponse.
     */
    private fun verifyOtp(code: String) {
        if (code.isEmpty()) {
            AppUtils.showToast(requireContext(), getString(R.string.invalid_input))
        } else if (!isValid(context, code.trim())) {
            AppUtils.showToast(requireContext(), getString(R.string.invalid_verify_code))
        } else {
            viewModel.verifyCode(code, phoneNumber)
        }
    }

    /**
     * The retriever must be started for a matching message to be broadcast as SMS_RETRIEVED to the
     * receiver registered right after this call.
     */
    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(requireActivity())
        client.startSmsRetriever()
    }

    @Composable
    private fun RegisterBtn() {
        RoundedButton(
            containerColor = backgroundColor(),
            text = getString(R.string.register),
            contentColor = Color.Black,
            fontSize = 16.sp
        ) {
            otp?.let { verifyOtp(it) }
        }
    }

    @Composable
    override fun MainContent() {
        // 120 is shown only until the LiveData emits its first value.
        val otpTimerState = viewModel.otpTimerLd.observeAsState(120)
        val currentValue = remember { mutableStateOf("") }
        // Keyed on Unit, so the observer is attached when the content first composes and is tied
        // to the view lifecycle; an SMS code fills the field and otp together.
        LaunchedEffect(Unit) {
            viewModel.otpFromSMS.observe(viewLifecycleOwner) {
                currentValue.value = it
                otp = it
            }
        }

        // Each new timer value restarts this effect: it waits one second, then passes the current
        // value to decrementTimer, whose next emission restarts it. For example, 120 waits and
        // yields the next value, and this repeats until a value of 0 or less stops the loop and
        // enables resend.
        LaunchedEffect(otpTimerState.value) {
            if (otpTimerState.value <= 0) isOtpSent = false
            else {
                delay(1000)
                viewModel.decrementTimer(otpTimerState.value)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(color = Color.Black)
                .padding(start = 10.dp, top = 40.dp, end = 10.dp, bottom = 60.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WhiteTitleText(getString(R.string.register_tmk))
            Spacer(modifier = Modifier.padding(25.dp))
            AuthDescriptionText(stringResource(R.string.enter_otp))
            Spacer(modifier = Modifier.padding(12.dp))
            PhoneNumberText(phoneNumber)
            Spacer(modifier = Modifier.padding(top = 20.dp))
            // Typed input is both shown and kept in otp, the same as the SMS path.
            OtpView(
                onInputChanged = { otpFromUser ->
                    currentValue.value = otpFromUser
                    otp = otpFromUser
                },
                text = currentValue.value
            )
            Spacer(modifier = Modifier.padding(10.dp))

            // A positive count shows the remaining seconds through toPersianDigits; otherwise the
            // link shows send_again.
            val countdownString = if (otpTimerState.value > 0) {
                otpTimerState.value.toString().toPersianDigits()
            } else {
                getString(R.string.send_again)
            }

            ClickableText(
                text = AnnotatedString(countdownString),
                style = TextStyle(
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    fontFamily = appFontFamily()
                ),
                onClick = {
                    if (!isOtpSent) {
                        // The loading dialog is hidden by the getOtpResponse observer in
                        // onViewCreated.
                        AppUtils.showLoadingDialog(requireActivity())
                        viewModel.verifyMobile(phoneNumber.trim())
                    }
                }
            )
            // The weighted spacer takes the free height, pushing the register button to the
            // bottom.
            Spacer(modifier = Modifier.weight(1f))
            RegisterBtn()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The argument is copied into phoneNumber before delegating to the base view creation.
        phoneNumber = args.phoneNumber
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration from onViewCreated; the field keeps its reference afterwards.
        smsBroadcastReceiver?.let {
            requireActivity().unregisterReceiver(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appEvent.trackRegisterCode()
        // The response value is not inspected, so any emission navigates as long as otp holds a
        // code.
        viewModel.getOtpVerifyResponse().observe(viewLifecycleOwner) { apiResponse ->
            otp?.let {
                findNavController().safeNavigate(
                    RegisterOtpFragmentDirections.actionToPassword(
                        phoneNumber, it
                    )
                )
            }
        }
        observeResult(viewModel.getOtpResponse()) {
            AppUtils.hideLoadingDialog(requireActivity())
            // Only an Ok result marks a code as sent, so after a failed resend the link stays
            // active.
            isOtpSent = it is ApiResult.Ok
        }
        startSmsRetriever()
        smsBroadcastReceiver = SmsBroadcastReceiver().also {
            requireActivity().registerReceiverSafely(
                it,
                "com.google.android.gms.auth.api.phone.SMS_RETRIEVED",
                true
            )
        }
        // A received message is stored in the view model, which also fills the field through
        // otpFromSMS, and is verified at once without waiting for the button.
        smsBroadcastReceiver?.setListener(object : SmsBroadcastReceiver.Listener {
            override fun onSmsReceived(message: String?) {
                message?.let {
                    viewModel.setOtpFromSms(it)
                    verifyOtp(it)
                }
            }

            override fun onTimeout() {
                // NO - OP
            }
        })
    }

    /**
     * The registration view model also serves as the error source for the base fragment.
     */
    override fun getErrorViewModel(): ErrorViewModel = viewModel

}
