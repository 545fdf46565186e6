/*
 * Screen in the forgot-password flow where the user types a new password twice and submits it with
 * the phone number and OTP passed in the navigation arguments. The Compose inputs write into the
 * fragment's nullable password fields. The button base64-encodes the first password, validates
 * both fields and then calls the view model. Two observed streams chain the result: an Ok password
 * result fetches user info, and that user info moves the hosting LoginActivity to its next screen.
 */
package ir.telsano.tmk.ui.auth.forgetPassword

import android.os.Build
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
import app.utils.AppUtils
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
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.GsonUtils
import ir.telsano.tmk.common.BaseFragmentCompose
import navigation.auth.ChangePasswordFragmentArgs
import request.body.Extra
import request.body.RegisterPasswordBody
import theme.appBarBackgroundColor
import utils.Validator

class ChangePasswordFragment : BaseFragmentCompose() {
    private val viewModel: ForgetPasswordViewModel by viewModels()
    private val args: ChangePasswordFragmentArgs by navArgs()
    private var mobile: String = ""
    private var otpCode: String = ""
    /**
     * Null stands for an empty field, so the register button does nothing until the first field
     * has text.
     */
    private var password: String? = null
    private var repeatPassword: String? = null

    override fun getErrorViewModel(): ErrorViewModel = viewModel

    @Composable
    override fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(Color.Black)
                .padding(start = 10.dp, top = 40.dp, end = 10.dp, bottom = 60.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            WhiteTitleText(getString(R.string.forget_password))

            Spacer(Modifier.padding(25.dp))

            AuthDescriptionText(stringResource(id = R.string.insert_pasword))

            Spacer(Modifier.padding(12.dp))

            // Each keystroke replaces the stored value, and clearing the field turns it back to
            // null.
            AuthPhoneNumberInput(getString(R.string.password), { password = if (it.isEmpty()) null else it }, true)
            Spacer(Modifier.padding(10.dp))

            AuthPhoneNumberInput(getString(R.string.repeat_password), { repeatPassword = if (it.isEmpty()) null else it }, true, false)
            // The weighted spacer takes the leftover height, so the button sits at the bottom and
            // rises with the keyboard through imePadding.
            Spacer(modifier = Modifier.weight(1f))
            RegisterBtn()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are copied here, before any click can happen, so submitNewPassword sends
        // the real OTP and number instead of the empty defaults.
        otpCode = args.otp
        mobile = args.phoneNumber
        observe(viewModel.observePasswordLd()) {
            AppUtils.hideLoadingDialog(requireActivity())
            // Every result hides the loading dialog, but only Ok goes on to load user info.
            if (it is ApiResult.Ok) viewModel.getUserInfo()
        }
        // The safe cast means nothing happens if the fragment is hosted by any activity other than
        // LoginActivity.
        observe(viewModel.observeUserInfo()) { (activity as? LoginActivity)?.openNextScreen() }
    }

    private fun buildRequestJson(otpCode: String, mobile: String, password: String): String {
        // Both values go in as strings, so SDK level 33 is sent as "33".
        val extra = Extra(Build.DEVICE, Build.VERSION.SDK_INT.toString())
        val body = RegisterPasswordBody(mobile, extra, otpCode, password)
        return GsonUtils.toJson(body)
    }

    /**
     * The parameter is already base64-encoded, while the checks below run on the raw text kept in
     * the fields.
     */
    private fun submitNewPassword(password: String) {
        // The built JSON is not used; the view model receives the raw values
        buildRequestJson(otpCode, mobile, password)
        try {
            // The checks run in order, and the first one that fails throws AppException, which
            // skips both the request and the loading dialog.
            Validator.checkPasswords(context, this.password?.trim().toString(), repeatPassword?.trim().toString())
            Validator.checkNotEmpty(context, this.password?.trim().toString())
            Validator.checkNotEmpty(context, repeatPassword?.trim().toString())
            viewModel.setPassword(otpCode, mobile, password)
            AppUtils.showLoadingDialog(requireActivity())
        } catch (requestException: AppException) {
            // A null message shows no toast, so that failure passes silently.
            requestException.message?.let { showToast(it) }
        }
    }

    @Composable
    private fun RegisterBtn() {
        // The click is ignored while password is null, and otherwise the encoded text is passed
        // on.
        RoundedButton(
            containerColor = appBarBackgroundColor,
            text = getString(R.string.register),
            contentColor = Color.Black,
            fontSize = 16.sp,
            onClick = { password?.let { submitNewPassword(AppUtils.encodeBase64(it)) } }
        )
    }
}
