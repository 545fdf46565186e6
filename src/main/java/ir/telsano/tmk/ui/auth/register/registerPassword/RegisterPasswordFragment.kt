/*
 * Shows the password step of registration as a Compose screen and submits the password with the
 * OTP and phone number taken from the navigation arguments. The two input callbacks write the
 * typed text into plain fields, and the button reads those fields when tapped. submit validates
 * the input, shows a loading dialog and asks the view model to register. The register response
 * hides the dialog and requests the user info. The user-info response records a signup analytics
 * event and tells the login activity to open its next screen.
 */
package ir.telsano.tmk.ui.auth.register.registerPassword

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import exceptions.AppException
import extensions.observe
import extensions.showToast
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.ui.auth.AuthDescriptionText
import ir.telsano.tmk.ui.auth.AuthPhoneNumberInput
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.auth.RoundedButton
import ir.telsano.tmk.ui.auth.WhiteTitleText
import ir.telsano.tmk.ui.auth.register.RegisterViewModel
import javax.inject.Inject
import registerbase.RegisterBaseFragment
import app.ui.register.RegisterPasswordFragmentArgs
import theme.appBarColor
import app.utils.AppUtils
import utils.Validator

class RegisterPasswordFragment : RegisterBaseFragment() {
    private val viewModel: RegisterViewModel by viewModels()
    /**
     * The registration view model also acts as the error view model for the base fragment.
     */
    override fun getErrorViewModel(): ErrorViewModel = viewModel

    @Inject
    lateinit var appEvent: AnalyticsEvents

    private val args by navArgs<RegisterPasswordFragmentArgs>()

    /**
     * These are rewritten on every keystroke and read only when the button is tapped. They are not
     * Compose state, so changing them triggers no recomposition.
     */
    private var password = ""
    private var repeatPassword = ""

    @Composable
    override fun MainContent() {
        Column(
            Modifier
                .fillMaxSize()
                .imePadding()
                .background(Color.Black)
                .padding(top = 40.dp, bottom = 60.dp, start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WhiteTitleText(getString(R.string.register_tmk))
            Spacer(modifier = Modifier.padding(25.dp))
            AuthDescriptionText(getString(R.string.insert_pasword))
            Spacer(modifier = Modifier.padding(12.dp))
            AuthPhoneNumberInput(getString(R.string.password), {
                password = it
            })
            Spacer(modifier = Modifier.padding(top = 10.dp))
            AuthPhoneNumberInput(getString(R.string.repeat_password), {
                repeatPassword = it
            }, requestFocus = false)
            // The weighted spacer takes up the remaining height, which pushes the terms text and
            // the button to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            AuthDescriptionText(stringResource(R.string.accept_register))
            Spacer(modifier = Modifier.padding(top = 8.dp))
            RegisterBtn()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appEvent.trackRegisterProfile()
        // The two observers form a chain. A register response starts the user-info request, and
        // only the user-info response finishes the flow.
        observe(viewModel.getRegisterResponse()) {
            AppUtils.hideLoadingDialog(requireActivity())
            viewModel.getUserInfo()
        }
        observe(viewModel.getUserResponse()) {
            // Reports the page the sign-up was started from, or an empty value when unknown
            val signupFrom = requireActivity().intent.getStringExtra("startPage")
            // A missing extra is still tracked, with an empty string in its place.
            if (signupFrom != null) appEvent.trackSignup(signupFrom)
            else appEvent.trackSignup("")
            (activity as? LoginActivity)?.openNextScreen()
        }
    }

    @Composable
    private fun RegisterBtn() {
        val title = getString(R.string.register_tmk)
        RoundedButton(
            containerColor = appBarColor(),
            text = title,
            contentColor = Color.Black,
            fontSize = 16.sp
        ) {
            try {
                submit(password, repeatPassword, args.otp, args.phoneNumber)
            } catch (e: AppException) {
                e.printStackTrace()
            }
        }
    }

    private fun submit(password: String, repeatPassword: String, code: String, phone: String) {
        // The trimmed password is Base64-encoded before validation, while the checks below compare
        // the untrimmed texts.
        val encoded = AppUtils.encodeBase64(password.trim())
        try {
            // The match check runs before the emptiness checks. For example, two empty fields pass
            // the match check and then fail at checkNotEmpty. Any failure throws AppException,
            // which skips both the loading dialog and the request.
            Validator.checkPasswords(context, password, repeatPassword)
            Validator.checkNotEmpty(context, password)
            Validator.checkNotEmpty(context, repeatPassword)
            AppUtils.showLoadingDialog(requireActivity())
            viewModel.registerPassword(code, phone, encoded)
        } catch (e: AppException) {
            e.message?.let {
                showToast(it)
            }
            // Hiding the dialog here covers a failure raised after showLoadingDialog has already
            // run.
            AppUtils.hideLoadingDialog(requireActivity())
        }
    }
}
