/*
 * Shows a phone-number entry screen built with Compose inside a fragment, and sends the trimmed
 * number to AuthViewModel for checking. The number lives in a plain fragment field that the input
 * callback updates. Tapping the button validates the number, shows a loading dialog and calls
 * verifyMobile. onViewCreated observes three LiveData streams tied to viewLifecycleOwner.
 * registerResult and loginResult each close the dialog and navigate onward with the same trimmed
 * number, while error closes it and shows a message chosen by the ApiResult kind.
 */
package ir.telsano.tmk.ui.auth.firstpage

import app.analytics.AnalyticsEvents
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.auth.AuthDescriptionText
import ir.telsano.tmk.ui.auth.AuthPhoneNumberInput
import ir.telsano.tmk.ui.auth.RoundedButton
import ir.telsano.tmk.ui.auth.WhiteTitleText
import ir.telsano.tmk.utils.network.ApiResult
import javax.inject.Inject
import theme.buttonColor
import app.utils.AppUtils
import app.utils.isMobile

class AuthFragment : AuthFragmentBase() {

    @Inject
    lateinit var appEvent: AnalyticsEvents
    private val viewModel: AuthViewModel by viewModels()
    /**
     * Raw text from the input field. It is not Compose state, so changing it causes no
     * recomposition. It is trimmed at every use: the check, the request and both navigation
     * arguments.
     */
    private var phoneNumber: String = ""

    private fun submitLogin() {
        // When isMobile returns false nothing else happens here, so no loading dialog is opened
        // that would need closing.
        if (isMobile(requireContext(), phoneNumber.trim())) {

            // The dialog opens before the request and is closed only by one of the three observers
            // set up in onViewCreated.
            AppUtils.showLoadingDialog(requireActivity())
            viewModel.verifyMobile(phoneNumber.trim())
        }
    }

    @Composable
    private fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(Color.Black)
                .padding(start = 10.dp, top = 40.dp, end = 10.dp, bottom = 60.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            WhiteTitleText(getString(R.string.login_to_tmk))
            Spacer(Modifier.padding(30.dp))
            AuthDescriptionText(getString(R.string.enter_number_to_login))
            Spacer(Modifier.padding(top = 10.dp))
            // Each keystroke replaces phoneNumber with the field's full current text.
            AuthPhoneNumberInput(
                description = getString(R.string.phone_number),
                onInputChanged = { phoneNumber = it },
                keyboardType = KeyboardType.Phone,
            )

            // The weighted spacer takes all remaining height, pushing the button to the bottom
            // above the 60dp padding. imePadding shifts this layout up when the keyboard opens.
            Spacer(modifier = Modifier.weight(1f))
            RegisterBtn()
        }
    }

    @Composable
    private fun RegisterBtn() {
        RoundedButton(
            containerColor = buttonColor(),
            text = getString(R.string.register),
            contentColor = Color.Black,
            fontSize = 16.sp,
            onClick = {
                submitLogin()
            }
        )
    }


    @Preview
    @Composable
    fun Preview() {
        MainContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MainContent()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs every time the fragment's view is created, before the observers are attached.
        viewModel.refreshProfile()
        appEvent.trackLoginRegister()
        // The emitted value is ignored: any emission leads to the register-code screen with the
        // number typed here.
        viewModel.registerResult.observe(viewLifecycleOwner) {
            AppUtils.hideLoadingDialog(requireActivity())
            findNavController().navigate(
                MainFragmentDirections.actionToRegisterCodeFragment(
                    phoneNumber.trim()
                )
            )
        }

        viewModel.loginResult.observe(viewLifecycleOwner) {
            AppUtils.hideLoadingDialog(requireActivity())
            val action = MainFragmentDirections.actionToLoginFragment(
                phoneNumber.trim()
            )
            findNavController().navigate(action)
        }

        // An Error shows its HTTP code and body message. An Exception is turned into text by
        // getErrorMessage and shown as a toast. Any other value only closes the dialog.
        viewModel.error.observe(viewLifecycleOwner) {
            AppUtils.hideLoadingDialog(requireActivity())
            if (it is ApiResult.Error) {
                AppUtils.showNetworkMessage(
                    it.response.code,
                    it.bodyError.message.toString(),
                    requireActivity()
                )
            } else if (it is ApiResult.Exception) {
                AppUtils.showToast(requireActivity(), AppUtils.getErrorMessage(it.exception, requireActivity()))
            }
        }
    }
}
