/*
 * Drives the OTP step of login: it shows a Compose screen for the code, counts down before a
 * resend is allowed, and sends the code for verification. A code can come from typing, from the
 * view model's otpCode, or from an SMS caught by the SMS Retriever receiver. That receiver is
 * registered in onViewCreated and unregistered in onDestroyView. The entered code is kept in the
 * fragment field otp, which both the register button and the SMS path submit. When verifyOtpResult
 * emits, the fragment opens the start page named in the activity intent and tells LoginActivity
 * that login is complete.
 */
package ir.telsano.tmk.ui.auth.otp

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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

import base.BaseFragment
import base.NewOtpFragmentArgs

import com.google.android.gms.auth.api.phone.SmsRetriever

import event.AppEvent

import extension.observe

import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import ir.telsano.tmk.ui.auth.AuthButton
import ir.telsano.tmk.ui.auth.AuthSubtitle
import ir.telsano.tmk.ui.auth.AuthTitle
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.auth.OtpScreen
import ir.telsano.tmk.ui.auth.PhoneNumberLabel
import ir.telsano.tmk.utils.network.GsonUtils
import ir.telsano.tmk.utils.network.NetworkResult
import ir.telsano.tmk.utils.onOtpEntered

import javax.inject.Inject

import kotlinx.coroutines.delay

import model.DeviceIdentifier
import model.OtpRequest

import receiver.SmsBroadcastReceiver

import theme.AccentColor
import theme.AppFontFamily

import util.ViewUtils
import util.formatTimer

import z.a
import z.j

class NewOtpFragment : BaseFragment() {

    @Inject
    lateinit var appEvent: AppEvent

    private val args by navArgs<NewOtpFragmentArgs>()

    private val viewModel: OtpViewModel by viewModels()

    /**
     * Set in onViewCreated and unregistered in onDestroyView, so each created view registers and
     * releases one receiver.
     */
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    /**
     * Copied from the navigation args in onCreateView before any content is composed, so the label
     * and every request use it.
     */
    private var phoneNumber: String = ""
    /**
     * Stays null until a code is typed or arrives, so the register button does nothing before
     * then.
     */
    private var otp: String? = null

    /**
     * Starts true so the resend link stays inactive until the first countdown runs out.
     */
    private var isOtpSent: Boolean = true

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }
    @Composable
    private fun MainContent(){
        // 120 is only shown until the LiveData emits its first value.
        val timer by viewModel.timer.observeAsState(120)
        val otp = remember { mutableStateOf("") }
        // Runs once when MainContent enters composition, so the otpCode observer is added once and
        // feeds both the on-screen state and the field submitted by RegisterBtn.
        LaunchedEffect(Unit) {
            viewModel.otpCode.observe(viewLifecycleOwner,{otpNumber->
                otp.value = otpNumber
                this@NewOtpFragment.otp = otpNumber
            })
        }
        // Relaunches each time timer changes. With 120, it waits one second and then calls
        // countDown(120); the next value relaunches it, until a value of zero or less turns on
        // resend.
        LaunchedEffect(timer) {
            if (timer <= 0) {
                isOtpSent = false
            } else {
                delay(1_000L)
                viewModel.countDown(timer)
            }
        }
        Column(
            modifier = Modifier
                .j()
                .a()
                .background(color = Color.a())
                .padding(
                    start = 10.dp,
                    end = 10.dp,
                    top = 40.dp,
                    bottom = 60.dp
                ),
            verticalArrangement = Arrangement.c(),
            horizontalAlignment = Alignment.d(),
        ) {
            AuthTitle(getString(R.string.login_to_tmk))

            Spacer(modifier = Modifier.padding(25.dp))

            AuthSubtitle(stringResource(id = R.string.enter_otp))

            Spacer(modifier = Modifier.padding(12.dp))

            PhoneNumberLabel(phoneNumber)

            Spacer(modifier = Modifier.padding(top = 20.dp))
            // Every edit updates the composable state that is displayed and the fragment field
            // that is submitted.
            OtpScreen(onValueChange = {
                updateOtp(otp,it)
                setOtp(it)

            }, value = otp.value)

            Spacer(modifier = Modifier.padding(10.dp))
            // While timer is above zero this shows the formatted countdown; otherwise it shows the
            // resend text.
            ClickableText(
                text = AnnotatedString(
                    if (timer > 0) formatTimer(
                        timer.toString()
                    )
                    else getString(R.string.send_again)
                ),
                style = TextStyle(
                    color = Color.g(),
                    fontWeight = FontWeight.d(),
                    fontFamily = AppFontFamily
                ), onClick = {
                    if (!isOtpSent) {
                        // Sends only when isOtpSent is false, which happens after the countdown
                        // runs out or after a failed send. Setting the flag to true right away
                        // blocks repeat taps until sendOtpResult reports back.
                        viewModel.sendOtp(
                            GsonUtils.toJson(
                                OtpRequest(
                                    mobileNo = phoneNumber
                                )
                            )
                        )
                        ViewUtils.showLoading(requireActivity())
                        isOtpSent = true
                    }
                }
            )
            // Takes the remaining height so the register button sits at the bottom of the column.
            Spacer(
                modifier = Modifier
                    .weight(1f),
            )

            RegisterBtn()

        }

    }

    @Composable
    private fun RegisterBtn() {
        AuthButton(
            AccentColor,
            getString(R.string.register),
            Color.a(),
            16.sp
        ) {
            // Reads the fragment field rather than the composable state. An empty string is not
            // null, so it is still submitted.
            val code = otp
            if (code != null) {
                submitOtp(code)
            }
        }

    }
private fun updateOtp(otpValue:MutableState<String>
                      , value:String) {
    otpValue.value = value
}
    private fun setOtp(it: String) {
        this.otp = it
    }

    /**
     * onOtpEntered gets the trimmed code, while the request is built from the code as given. Any
     * exception is only printed, so a failure leaves the screen unchanged.
     */
    private fun submitOtp(code: String) {
        try {
            onOtpEntered(context, code.trim())
            viewModel.verifyOtp(buildOtpRequest(code = code, mobile = phoneNumber))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        phoneNumber = args.phoneNumber
        return ComposeView(requireContext()).apply {
            setContent {
                MainContent()
            }
        }
    }



    /**
     * Unregisters on the activity, since that is where onViewCreated registered the receiver.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        smsBroadcastReceiver?.let { requireActivity().unregisterReceiver(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any emission counts as success here: the value is not inspected before navigating and
        // completing login.
        viewModel.verifyOtpResult.observe(viewLifecycleOwner, {
            openStartPage()
            val activity = activity
            if (activity is LoginActivity) {
                activity.onLoginCompleted()
            }
        })

        // Tied to viewLifecycleOwner, so this back handling lasts only while the view exists.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                     findNavController().s()
                }
            })

                // Hides the loader shown by the resend click, and re-enables resend only when the
                // result is not a Success.
                observe(viewModel.sendOtpResult) {
                    ViewUtils.hideLoading(requireActivity())
                    isOtpSent = it is NetworkResult.Success
                }
                // The retriever is started before the receiver is registered, so the receiver is
                // ready for the broadcast that follows.
                startSmsRetriever()
             smsBroadcastReceiver= SmsBroadcastReceiver()
            // Requiring SmsRetriever.SEND_PERMISSION limits this receiver to senders that hold
            // that permission.
            requireActivity().registerReceiver(
                smsBroadcastReceiver,
                IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                SmsRetriever.SEND_PERMISSION,
                null
            )
            smsBroadcastReceiver?.setListener(object : SmsBroadcastReceiver.Listener {
                override fun onSmsReceived(message: String?) {
                    if (message != null) {
                        viewModel.onSmsCodeReceived(message)
                        // The whole message text is submitted as the code, with no parsing here.
                        submitOtp(message)
                    }
                }

                override fun onFailure() {
                }
            })


    }

    /**
     * Builds the verify body as JSON: mobile number, device name with the SDK level as a string
     * (for example 33 becomes "33"), and the SMS code.
     */
    fun buildOtpRequest(code: String, mobile: String): String {
        val model = OtpRequest(
            mobileNo = mobile,
            deviceIdentifier = DeviceIdentifier(Build.DEVICE, Build.VERSION.SDK_INT.toString()),
            smsCode = code
        )
        return GsonUtils.toJson(model)
    }

    private fun openStartPage() {
        // If the hosting activity's intent has no startPage extra, no page is opened.
        val startPage = requireActivity().intent.getStringExtra("startPage")
        if (startPage != null) {
            appEvent.openPage(startPage)
        }
    }

    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(requireActivity())
        client.startSmsRetriever()
    }
}
