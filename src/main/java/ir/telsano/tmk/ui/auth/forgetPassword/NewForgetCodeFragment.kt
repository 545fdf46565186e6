/*
 * Runs the password-recovery code screen: the user enters the one-time code for the phone number
 * passed in navigation arguments, or the SMS Retriever supplies it. Typed and SMS codes both land
 * in otpFromSms, which the register button and the SMS listener send to forgetCode on the view
 * model. A view-model countdown drives the resend link, and isOtpSent gates it so only one resend
 * request is in flight. On a successful check the screen navigates to the new-password screen with
 * the phone number and that code.
 */
package ir.telsano.tmk.ui.auth.forgetPassword

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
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

import extensions.receiveEvent
import extensions.showToast

import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import ir.telsano.tmk.ui.auth.AuthHint
import ir.telsano.tmk.ui.auth.AuthTitle
import ir.telsano.tmk.ui.auth.OtpViewCompose
import ir.telsano.tmk.ui.auth.PhoneNumberText
import ir.telsano.tmk.ui.auth.SubmitButton
import ir.telsano.tmk.utils.network.GsonUtils
import ir.telsano.tmk.utils.network.ApiResult

import kotlinx.coroutines.delay

import model.DeviceInfo
import model.RegisterRequest

import sms.SmsBroadcastReceiver

import theme.DesignColor
import theme.PoppinsFontFamily

import utils.toPersianNumbers

class NewForgetCodeFragment : BaseFragment() {

    /**
     * Read once in onViewCreated into phoneNumber, which every request and the navigation use.
     */
    private val args: NewForgetCodeFragmentArgs by navArgs()
    /**
     * Created and registered in onViewCreated and unregistered in onDestroyView, so it lives only
     * as long as the view.
     */
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    private val viewModel: ForgetPasswordViewModel by viewModels()

    private var phoneNumber: String = ""
    /**
     * Holds the code last typed or pushed from SMS. It is both the code checked on register and
     * the one handed to the next screen.
     */
    private var otpFromSms: String = ""
    /**
     * Starts true, so the resend link does nothing until the countdown has reached zero.
     */
    private var isOtpSent: Boolean = true

    @Composable
    private fun MainContent() {
        var enteredOtp by remember { mutableStateOf("") }
        // This keeps the field and the code that gets submitted in step with codes pushed through
        // getOtpFromSMS().
        viewModel.getOtpFromSMS().observe(viewLifecycleOwner, { otp ->
            enteredOtp = otp
            otpFromSms = otp
        })

        // Used only as the initial state before the view model's LiveData emits.
        val initSeconds = 120
        val secondsLeft = viewModel.observeOtpLd().observeAsState(initial = initSeconds)

        // Ticks the resend countdown once per second until it reaches zero
        LaunchedEffect(key1 = secondsLeft.value) {
            // At zero the resend link is unlocked, and no further tick is scheduled.
            if (secondsLeft.value <= 0) {
                isOtpSent = false
            } else {
                delay(1000)
                viewModel.decrementTimer(secondsLeft.value)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .imePadding()
                .background(Color.Black)
                .padding(10.dp, 40.dp, 10.dp, 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AuthTitle(title = getString(R.string.forget_password))
            Spacer(modifier = Modifier.padding(25.dp))
            AuthHint(hint = stringResource(id = R.string.enter_otp))
            Spacer(modifier = Modifier.padding(12.dp))
            PhoneNumberText(phoneNumber = phoneNumber)
            Spacer(modifier = Modifier.padding(top = 20.dp))
            OtpViewCompose(onOtpTextChange = { otp ->
                enteredOtp = otp
                otpFromSms = otp
            }, otpText = enteredOtp)
            Spacer(modifier = Modifier.padding(10.dp))

            // While seconds remain, shows them in Persian digits, and taps do nothing. At zero,
            // shows the resend label.
            ClickableText(
                text = AnnotatedString(
                    if (secondsLeft.value > 0) secondsLeft.value.toString().toPersianNumbers() else getString(R.string.send_again)
                ),
                style = TextStyle(
                    color = Color.LightGray,
                    fontFamily = PoppinsFontFamily,
                    fontWeight = FontWeight.Normal
                ),
                onClick = {
                    if (!isOtpSent) {
                        // This is set before the request so repeated taps cannot send twice. The
                        // observeGetOTPResponse() handler sets it back to false on any non-Ok result.
                        isOtpSent = true
                        viewModel.forget(phoneNumber)
                    }
                }
            )
            // The weighted spacer takes the leftover height, so the register button sits at the
            // bottom of the column.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            RegisterBtn()
        }
    }

    @Composable
    private fun RegisterBtn() {
        SubmitButton(
            buttonColor = DesignColor,
            buttonText = getString(R.string.register),
            textColor = Color.Black,
            textSize = 16.sp,
            onClick = {
                viewModel.forgetCode(otpFromSms, phoneNumber)
            }
        )
    }

    override fun baseViewModel(): BaseViewModel = viewModel

    /**
     * Serialises a RegisterRequest with the device name and SDK level as a string. For example,
     * SDK 33 is sent as "33".
     */
    fun buildRequestJson(code: String, mobile: String) = GsonUtils.toJson(
        RegisterRequest(
            phoneNumber = mobile,
            deviceInfo = DeviceInfo(Build.DEVICE, Build.VERSION.SDK_INT.toString()),
            otp = code
        )
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole UI is Compose content hosted in a single ComposeView, with no XML layout.
        return ComposeView(requireContext()).apply {
            setContent {
                MainContent()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The null check covers a view torn down before onViewCreated has registered a receiver.
        smsBroadcastReceiver?.let {
            requireActivity().unregisterReceiver(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneNumber = args.phone
        // Fires when the code check succeeds and carries the phone and current otpFromSms forward.
        receiveEvent(viewModel.observeOtpResponse()) {
            findNavController().navigate(
                NewForgetCodeFragmentDirections.actionNewForgetCodeFragmentToNewForgetPasswordFragment(
                    phoneNumber, otpFromSms
                )
            )
        }

        receiveEvent(viewModel.observeGetOTPResponse()) { state ->
            when (state) {
                is ApiResult.Ok -> {
                    // A successful resend keeps the link locked and shows the server's message.
                    isOtpSent = true
                    showToast(state.body.message)
                }
                else -> isOtpSent = false
            }
        }

        // The retriever is started before the receiver is registered and its listener is attached.
        startSmsRetriever()
        smsBroadcastReceiver = SmsBroadcastReceiver()
        requireActivity().registerReceiver(
            smsBroadcastReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        )

        smsBroadcastReceiver?.setOtpReceiveListener(object : SmsBroadcastReceiver.OtpReceiveListener {
            // A timeout is ignored, so the user can still type the code by hand.
            override fun onOtpTimeout() {
            }

            // A code read from SMS is verified at once, without pressing register. saveOtp also
            // feeds getOtpFromSMS(), whose observer puts the code into the input field.
            override fun onOtpReceived(otp: String?) {
                // A null code from the receiver is dropped without any request.
                otp?.let {
                    viewModel.saveOtp(it)
                    viewModel.forgetCode(it, phoneNumber)
                }
            }
        })
    }

    private fun startSmsRetriever() {
        // Asks Play services to listen for an incoming SMS. Matching messages arrive as
        // SMS_RETRIEVED_ACTION broadcasts to the receiver registered above.
        SmsRetriever
            .getClient(requireActivity())
            .startSmsRetriever()
    }

}
