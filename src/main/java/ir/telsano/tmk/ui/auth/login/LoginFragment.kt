/*
 * Shows the password step of login for a phone number received through navigation args, as a
 * Compose screen hosted in a fragment, and sends user actions to LoginViewModel. The password
 * lives in a mutable field that the input callback updates, and the register button reads it on
 * tap. The forget-password and OTP actions show a loading dialog and call the view model.
 * onViewCreated observes three responses: a login response ends the flow through LoginActivity,
 * while OTP and forget-password responses close the dialog and navigate with the same phone
 * number.
 */
package ir.telsano.tmk.ui.auth.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.BaseFragment
import de.LoginFragmentArgs
import de.LoginFragmentDirections
import app.utils.AppUtils
import app.utils.isMobile
import app.analytics.AnalyticsEvents
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.ui.auth.AuthDescriptionText
import ir.telsano.tmk.ui.auth.AuthPhoneNumberInput
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.auth.PhoneNumberText
import ir.telsano.tmk.ui.auth.RoundedButton
import ir.telsano.tmk.ui.auth.WhiteTitleText
import ir.telsano.tmk.utils.network.ApiResult
import javax.inject.Inject
import theme.otpButtonColor
import theme.registerButtonColor

@AndroidEntryPoint
class LoginFragment : BaseFragment() {

    private val viewModel by viewModels<LoginViewModel>()
    private val args by navArgs<LoginFragmentArgs>()
    private var phoneNumber = ""
    /**
     * Null means there is no usable password, so the register button ignores taps until the user
     * types something.
     */
    private var password: String? = null
    @Inject
    lateinit var appEvent: AnalyticsEvents

    /**
     * The login view model also serves as the error view model handed to the base fragment.
     */
    override fun getErrorViewModel(): ErrorViewModel {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read before super.onCreateView so the phone number is already set when the base class
        // builds the view that shows MainContent.
        phoneNumber = args.phoneNumber
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every login emission, whatever its content, records the start page and then asks the
        // host to open the next screen; if the host is not LoginActivity, nothing navigates.
        observe(viewModel.loginResponse) {
            handleStartPage()
            if (activity is LoginActivity) {
                (activity as LoginActivity).openNextScreen()
            }
        }
        observe(viewModel.otpResponse) {
            // The dialog is hidden for every result so a failed request does not leave it open,
            // but navigation to the OTP screen happens only on ApiResult.Ok.
            AppUtils.hideLoadingDialog(requireActivity())
            if (it is ApiResult.Ok)
                findNavController().navigate(LoginFragmentDirections.actionLoginToOtp(phoneNumber))
        }
        observe(viewModel.forgetPassResponse) {
            AppUtils.hideLoadingDialog(requireActivity())
            if (it is ApiResult.Ok)
                findNavController().navigate(
                    LoginFragmentDirections.actionLoginToForget(
                        phoneNumber
                    )
                )
        }
    }

    private fun handleStartPage() {
        // The start page comes from the hosting activity's intent extra, and when it is absent no
        // login event is tracked.
        val startPage = requireActivity().intent.getStringExtra("startPage")
        if (startPage != null)
            appEvent.trackLogin(startPage)
    }

    @Preview
    @Composable
    private fun Preview() {
        MainContent()
    }

    @Composable
    override fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(color = Color.Black)
                .padding(start = 10.dp, top = 40.dp, end = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WhiteTitleText(text = getString(R.string.login_to_tmk))
            Spacer(modifier = Modifier.padding(25.dp))
            AuthDescriptionText(text = getString(R.string.enter_pass_to_login))
            Spacer(modifier = Modifier.padding(12.dp))
            PhoneNumberText(text = phoneNumber)
            Spacer(modifier = Modifier.padding(top = 20.dp))
            AuthPhoneNumberInput(
                description = getString(R.string.password),
                onInputChanged = {
                    password = it.ifEmpty {
                        null
                    }
                },
                isPassword = true
            )
            Spacer(modifier = Modifier.padding(top = 30.dp))
            AuthDescriptionText(
                text = getString(R.string.forget_password),
                onClick = {
                    AppUtils.showLoadingDialog(requireActivity())
                    viewModel.forget(phoneNumber)
                }
            )
            // The weighted spacer takes up the leftover height and pushes both buttons to the
            // bottom, and imePadding on the column keeps them above the keyboard.
            Spacer(modifier = Modifier.weight(1f))
            RegisterBtn()
            Spacer(modifier = Modifier.padding(top = 12.dp))
            OtpBtn()
        }
    }

    @Composable
    private fun RegisterBtn() {
        RoundedButton(
            containerColor = registerButtonColor(),
            text = getString(R.string.register),
            contentColor = Color.Black,
            fontSize = 16.sp,
            onClick = {
                password?.let {
                    // The password is trimmed and then Base64 encoded before it is sent, so for
                    // example "  abc " is sent as the encoding of "abc".
                    val passwordStr = AppUtils.encodeBase64(it.trim())
                    viewModel.loginUser(passwordStr, phoneNumber)
                }
            }
        )
    }

    @Composable
    private fun OtpBtn() {
        // The OTP request goes out only when isMobile accepts the trimmed number; otherwise the
        // tap does nothing and no dialog appears. The untrimmed number is what gets passed to
        // sendOtp.
        RoundedButton(
            containerColor = otpButtonColor(),
            text = getString(R.string.otp),
            onClick = {
                if (isMobile(requireContext(), phoneNumber.trim()))
                    viewModel.sendOtp(phoneNumber).also {
                        // Shown right after sendOtp is called, and closed by the otpResponse
                        // observer.
                        AppUtils.showLoadingDialog(requireActivity())
                    }
            }
        )
    }
}
