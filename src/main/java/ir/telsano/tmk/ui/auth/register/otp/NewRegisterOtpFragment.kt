/*
 * Runs the registration step where the user enters the one-time code sent to the phone number
 * passed in through navigation arguments, shown as a Compose screen inside a fragment. A code can
 * be typed into the input or pushed through the view model's otpEvents, and both paths store it in
 * the otp field. A code caught by the SmsRetriever-backed broadcast receiver is handed to the view
 * model and submitted at once. Submitting sends a JSON OtpRequest through RegisterViewModel, and
 * when its navigation LiveData fires, the fragment moves on with the phone number and stored code.
 * A countdown held in the view model and the isOtpSent flag decide when tapping the timer text
 * requests a new code.
 */
package ir.telsano.tmk.ui.auth.register.otp

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import dagger.hilt.android.AndroidEntryPoint
import events.AppEvent
import extensions.observe
import helpers.UiUtils
import helpers.formatTimer
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import ir.telsano.tmk.ui.auth.AuthButton
import ir.telsano.tmk.ui.auth.AuthSubtitle
import ir.telsano.tmk.ui.auth.AuthTitle
import ir.telsano.tmk.ui.auth.OtpInput
import ir.telsano.tmk.ui.auth.PhoneNumberText
import ir.telsano.tmk.ui.auth.register.RegisterViewModel
import ir.telsano.tmk.utils.FileUtils
import ir.telsano.tmk.utils.network.GsonUtils
import ir.telsano.tmk.utils.network.NetworkState
import kotlinx.coroutines.delay
import registerotp.BaseFragment
import registerotp.OtpDirections
import registerotp.OtpFragmentArgs
import requests.DeviceInfo
import requests.OtpRequest
import requests.PhoneNumberRequest
import sms.SmsBroadcastReceiver
import theme.AppFont
import theme.PrimaryColor
import javax.inject.Inject

@AndroidEntryPoint
class NewRegisterOtpFragment : BaseFragment() {

    /**
     * The same instance is exposed as baseViewModel through the getter below.
     */
    private val viewModel: RegisterViewModel by viewModels()
    @Inject
    lateinit var appEvent: AppEvent
    /**
     * Stays null until onViewCreated registers it, so onDestroyView unregisters only a receiver
     * that exists.
     */
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    private val args: OtpFragmentArgs by navArgs()
    override val baseViewModel: BaseViewModel
        get() = viewModel

    /**
     * Filled from navigation args in onCreateView before anything is composed.
     */
    private var phoneNumber: String = ""

    /**
     * Stays null until a code is typed or pushed; while null, the register button does nothing and
     * the navigation observer skips navigating.
     */
    private var otp: String? = null
    /**
     * Starts true so the resend text is inert during the first countdown. It becomes false when
     * the timer reaches zero, and each network state sets it to whether that state was a Success,
     * so a failed send makes resending possible again.
     */
    private var isOtpSent: Boolean = true

    @Composable
    private fun renderRegisterButton() {
        AuthButton(
            buttonColor = PrimaryColor,
            title = getString(R.string.register),
            textColor = Color.Black,
            fontSize = 16.sp
        ) {
            otp?.let { submitOtp(it) }
        }
    }

    private fun getOtpArgs(): OtpFragmentArgs {
        return args
    }

    @Composable
    private fun renderContent() {
        // 120 is shown until the view model's timer LiveData emits its first value.
        val timerValue by viewModel.timer.observeAsState(120)
        // remember keeps the typed code across recompositions; otpCode updates both this state and
        // the fragment's otp field.
        var otpValue by remember { mutableStateOf("") }

        val otpCode: (String) -> Unit = {
            otpValue = it
            otp = it
        }

        // Codes pushed by the view model go through the same setter as typed input, so the field
        // and the stored otp stay in step.
        viewModel.otpEvents.observe(
            viewLifecycleOwner,
            { code ->
                otpCode(code)
            }
        )

        // counts the timer down once a second; at zero the code may be sent again
        LaunchedEffect(timerValue) {
            if (timerValue <= 0) {
                isOtpSent = false
            } else {
                delay(1000)
                // Passes the current value to the view model; a newly emitted value re-keys the
                // effect and schedules the next tick.
                viewModel.countDown(timerValue)
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(Color.Black)
                .padding(start = 10.dp, top = 40.dp, end = 10.dp, bottom = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AuthTitle(title = getString(R.string.register_tmk))
            Spacer(modifier = Modifier.padding(25.dp))
            AuthSubtitle(title = stringResource(R.string.enter_otp))
            Spacer(modifier = Modifier.padding(12.dp))
            PhoneNumberText(number = phoneNumber)
            Spacer(modifier = Modifier.padding(top = 20.dp))
            OtpInput(getOtp = otpCode, otpValue = otpValue)
            Spacer(modifier = Modifier.padding(10.dp))
            // With timerValue 75 this shows formatTimer("75"); at 0 or below it shows the
            // send_again string instead.
            val time: String = when {
                timerValue > 0 -> {
                    formatTimer(timerValue.toString())
                }
                else -> {
                    getString(R.string.send_again)
                }
            }
            ClickableText(
                text = AnnotatedString(time),
                style = TextStyle(
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFont
                ),
                onClick = {
                    if (!isOtpSent) {
                        // send again
                        UiUtils.hideKeyboard(requireActivity())
                        // Requests a fresh code for the trimmed number; the networkState observer
                        // then sets isOtpSent from the result.
                        viewModel.send(GsonUtils.toJson(PhoneNumberRequest(phoneNumber.trim())))
                    }
                }
            )
            // The weighted spacer takes the leftover height, pinning the register button to the
            // bottom.
            Spacer(modifier = Modifier.weight(1f))
            renderRegisterButton()
        }
    }

    /**
     * Starts the Play services SMS Retriever; a matching message arrives as an
     * SMS_RETRIEVED_ACTION broadcast handled by the receiver registered in onViewCreated.
     */
    private fun startSmsRetriever() {
        SmsRetriever.getClient(requireActivity()).startSmsRetriever()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        phoneNumber = getOtpArgs().phone

        return ComposeView(requireContext()).apply {
            setContent { renderContent() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        smsBroadcastReceiver?.let {
            requireActivity().unregisterReceiver(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appEvent.start()
        // Navigation needs a stored code, so the event is dropped if otp is still null.
        viewModel.navigation.observe(viewLifecycleOwner) {
            otp?.let { otp ->
                findNavController().navigate(OtpDirections.toNext(phoneNumber, otp))
            }
        }
        // Every network state hides the progress indicator, whether the request succeeded or
        // failed.
        observe(viewModel.networkState) {
            UiUtils.hideProgress(requireActivity())
            isOtpSent = it is NetworkState.Success
        }

        startSmsRetriever()
        smsBroadcastReceiver = SmsBroadcastReceiver()
        // The permission argument limits delivery to senders holding SmsRetriever.SEND_PERMISSION,
        // and the null handler runs onReceive on the main thread.
        requireActivity().registerReceiver(
            smsBroadcastReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
        smsBroadcastReceiver?.apply {
            setListener(object : SmsBroadcastReceiver.Listener {
                override fun onSms(code: String?) {
                    if (code != null) {
                        // A received code is submitted right away, without waiting for the
                        // register button.
                        viewModel.onSmsCode(code)
                        submitOtp(code)
                    }
                }

                // Timeout is ignored; the on-screen countdown alone governs resending.
                override fun onTimeout() {
                }
            })
        }
    }

    private fun submitOtp(otp: String) {
        // The trimmed value goes to FileUtils.copy, while the request below sends the otp argument
        // as given.
        val smsCode: String = otp.trim()
        // If the copy or the JSON building throws, no request is sent and only the stack trace is
        // printed.
        try {
            FileUtils.copy(context, smsCode)
            // The device info pairs Build.DEVICE with the SDK level as text, for example "33" on
            // Android 13.
            viewModel.submit(
                GsonUtils.toJson(
                    OtpRequest(
                        mobileNumber = phoneNumber,
                        deviceInfo = DeviceInfo(
                            Build.DEVICE,
                            Build.VERSION.SDK_INT.toString()
                        ),
                        code = otp
                    )
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
