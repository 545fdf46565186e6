/*
 * Shows the password-recovery screen where the user enters a one-time code, either typed or taken
 * from an SMS caught by an SmsRetriever broadcast receiver, with a countdown before the code can
 * be requested again. The code is kept in otpFromSms, which the Compose UI, the SMS listener and
 * the register button all read or write. The view model's LiveData drive the countdown and the two
 * server responses. onViewCreated takes the phone number from the navigation args, starts the
 * retriever and registers the receiver, and onDestroyView unregisters it.
 */
package ir.telsano.tmk.ui.auth.forgetPassword

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import extensions.observe as observeTo
import extensions.showToast
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.ui.auth.AuthDescriptionText
import ir.telsano.tmk.ui.auth.OtpView
import ir.telsano.tmk.ui.auth.PhoneNumberText
import ir.telsano.tmk.ui.auth.RoundedButton
import ir.telsano.tmk.ui.auth.WhiteTitleText
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.delay
import ir.telsano.tmk.common.BaseFragmentCompose
import navigation.auth.ChangePasswordFragmentDirections
import navigation.ForgetCodeFragmentArgs
import sms.SmsBroadcastReceiver
import theme.appFontFamily
import theme.primaryColor
import app.utils.registerReceiverSafely
import app.utils.toPersianDigits

class ForgetCodeFragment : BaseFragmentCompose() {
    private val viewModel: ForgetPasswordViewModel by viewModels()
    private val args: ForgetCodeFragmentArgs by navArgs()
    /**
     * Filled from the navigation args in onViewCreated and empty before then.
     */
    private var phoneNumber = ""
    /**
     * Holds the latest code, whether typed or received by SMS; the register button sends it and
     * the navigation to the change-password screen carries it.
     */
    private var otpFromSms = ""
    /**
     * Starts true so taps on the resend text do nothing while the first countdown runs; it turns
     * false when the counter reaches zero or a resend request fails.
     */
    private var isOtpSent = true
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null

    /**
     * Asks Play services to listen for the verification SMS, which then arrives as the broadcast
     * the receiver from onViewCreated is registered for.
     */
    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(requireActivity())
        client.startSmsRetriever()
    }

    @Composable
    private fun RegisterBtn() {
        RoundedButton(
            text = getString(R.string.register),
            contentColor = Color.Black,
            containerColor = primaryColor(),
            fontSize = 16.sp
        ) {
            // Sends whatever otpFromSms holds, which is empty if nothing has been typed or
            // received yet.
            viewModel.forgetCode(otpFromSms, phoneNumber)
        }
    }

    @Composable
    override fun MainContent() {
        val textOtp = remember {
            mutableStateOf("")
        }
        // Keyed on Unit, so the observer is attached once; each code the view model emits
        // overwrites both the shown text and otpFromSms.
        LaunchedEffect(Unit) {
            viewModel.getOtpFromSMS().observe(viewLifecycleOwner) {
                textOtp.value = it
                otpFromSms = it
            }
        }

        // Reads 120 until the LiveData emits its first value.
        val otpCounter = viewModel.observeOtpLd().observeAsState(120)
        // Counts the resend timer down once per second until it reaches zero
        LaunchedEffect(key1 = otpCounter.value) {
            if (otpCounter.value <= 0) {
                // Once the counter is at zero or below, the resend text accepts taps.
                isOtpSent = false
            } else {
                // Every new counter value restarts this effect: with 120, it waits one second,
                // then passes 120 to decrementTimer, and the next emitted value starts another
                // round.
                delay(1000)
                viewModel.decrementTimer(otpCounter.value)
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(Color.Black)
                .padding(start = 10.dp, end = 10.dp, bottom = 60.dp, top = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            WhiteTitleText(text = getString(R.string.forget_password))
            Spacer(modifier = Modifier.padding(25.dp))
            AuthDescriptionText(text = stringResource(R.string.enter_otp))
            Spacer(modifier = Modifier.padding(12.dp))
            PhoneNumberText(phoneNumber)
            Spacer(modifier = Modifier.padding(top = 20.dp))
            OtpView(text = textOtp.value, onInputChanged = {
                textOtp.value = it
                otpFromSms = it
            })
            Spacer(modifier = Modifier.padding(10.dp))
            // While counting, the label shows the remaining seconds in Persian digits; at zero it
            // becomes the resend prompt.
            val text = if (otpCounter.value > 0) {
                otpCounter.value.toString().toPersianDigits()
            } else getString(R.string.send_again)
            ClickableText(text = AnnotatedString(text),
                style = TextStyle(
                    color = Color.White,
                    fontFamily = appFontFamily(),
                    fontWeight = FontWeight.Medium
                ), onClick = {
                    if (!isOtpSent) {
                        // Set before the request so repeated taps cannot send it twice; the
                        // response observer sets it back to false on failure.
                        isOtpSent = true
                        viewModel.forget(phoneNumber)
                    }
                }
            )
            // A weight that does not fill pushes the register button to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f, false))
            RegisterBtn()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the receiver registered in onViewCreated so the activity does not keep
        // delivering SMS to a destroyed view.
        smsBroadcastReceiver?.let { requireActivity().unregisterReceiver(it) }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneNumber = args.phoneNumber
        // Each emission of the verification response opens the change-password screen with the
        // phone number and the current code.
        observeTo(viewModel.observeOtpResponse()) {
            val action =
                ChangePasswordFragmentDirections.actionForgetCodeToForgetPassword(phoneNumber, otpFromSms)
            findNavController().navigate(action)
        }
        // On success it shows the server's message; any other result allows another resend.
        observeTo(viewModel.observeGetOTPResponse()) { apiResult ->
            if (apiResult is ApiResult.Ok) {
                isOtpSent = true
                val message = apiResult.body.message
                showToast(message = message)
            } else {
                isOtpSent = false
            }
        }
        startSmsRetriever()
        smsBroadcastReceiver = SmsBroadcastReceiver()
        // Registered on the activity with the SmsRetriever send permission, so only senders
        // holding that permission can deliver; exported so Play services can reach it.
        ContextCompat.registerReceiver(
            requireActivity(),
            smsBroadcastReceiver as SmsBroadcastReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        smsBroadcastReceiver?.setListener(object : SmsBroadcastReceiver.Listener {
            override fun onSmsReceived(otpValue: String?) {
                otpValue?.let {
                    // Saving the code pushes it to getOtpFromSMS observers, which fills the field,
                    // and the code is then verified at once without a button press.
                    viewModel.saveOtp(it)
                    viewModel.forgetCode(it, phoneNumber)
                }
            }

            // A timeout is ignored, so the user can still type the code.
            override fun onTimeout() {}
        })
    }

    /**
     * Hands the same view model to the base fragment as its ErrorViewModel.
     */
    override fun getErrorViewModel(): ErrorViewModel {

        return viewModel
    }
}
