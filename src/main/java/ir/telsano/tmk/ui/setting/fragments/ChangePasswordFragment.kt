/*
 * Builds a Compose screen for setting a new password and sends the request through
 * SettingViewModel. The two password fields write into plain fragment properties as the user
 * types. The button reads those properties in submitPasswordChange, which validates them,
 * Base64-encodes the password and, when connected, calls updatePassword. The outcome comes back
 * through the view model's update-password LiveData, which observeChangePasswordResult watches
 * from onCreateView. On success the screen shows a toast and navigates up; any other result only
 * shows a retry toast.
 */
package ir.telsano.tmk.ui.setting.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import ir.telsano.tmk.common.BaseFragmentCompose as BaseFragment
import app.utils.AppUtils
import utils.checkNetwork
import utils.Validator
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.ui.auth.AuthPhoneNumberInput
import ir.telsano.tmk.ui.auth.RoundedButton
import ir.telsano.tmk.utils.network.ApiResult
import composables.CustomToolbarScreen
import composables.RightToLeftLayout
import theme.appBarGradient
import theme.buttonBackground
import exceptions.AppException

class ChangePasswordFragment : BaseFragment() {

    private val viewModel: SettingViewModel by viewModels()
    /**
     * These are plain properties, not Compose state, so typing does not trigger recomposition.
     * They only hold the latest text for submitPasswordChange to read, and both start empty.
     */
    private var password: String = ""
    private var repeatedPassword: String = ""

    // Validates both inputs, then sends the encoded password when the network is available
    private fun submitPasswordChange() {
        // A failing check is expected to throw AppException, so the first failure stops the method
        // before any encoding or network call. Its message then becomes the toast in the catch
        // block.
        try {
            Validator.checkPasswords(
                requireContext(),
                password,
                repeatedPassword
            )
            Validator.checkNotEmpty(context, password)
            Validator.checkNotEmpty(context, repeatedPassword)
            // Only the first password is encoded and sent; the repeated one is used only for
            // validation.
            val encodePassword = AppUtils.encodeBase64(password)
            // The request is sent only from onConnected. With no connection the user gets the
            // network toast and nothing is sent.
            checkNetwork(
                requireContext(),
                onConnected = {
                    viewModel.updatePassword(encodePassword)
                },
                onDisconnected = {
                    AppUtils.showToast(requireContext(), getString(R.string.network_connect))
                }
            )
        } catch (e: AppException) {
            e.message?.let { AppUtils.showToast(requireContext(), it) }
            // The keyboard is hidden only on the validation-error path, and only while the
            // fragment has an activity.
            activity?.let { AppUtils.hideKeyboard(it) }
        }
    }

    @Composable
    private fun MainColumn() {
        Column(
            modifier = Modifier
                .background(appBarGradient())
                .padding(10.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            RightToLeftLayout {
                CustomToolbarScreen(
                    title = stringResource(R.string.new_recovery_password),
                    onBackClick = {
                        findNavController().navigateUp()
                    }
                )
            }
            Spacer(modifier = Modifier.padding(10.dp))
            AuthPhoneNumberInput(
                description = stringResource(R.string.new_password),
                onInputChanged = { newPass ->
                    password = newPass
                },
                isPassword = true
            )
            Spacer(modifier = Modifier.padding(10.dp))
            AuthPhoneNumberInput(
                description = stringResource(R.string.repeat_password),
                onInputChanged = { repeatPass ->
                    repeatedPassword = repeatPass
                },
                isPassword = true
            )
            // The weighted spacer takes the Column's leftover height, which pushes the submit
            // button to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            RoundedButton(
                modifier = Modifier.padding(bottom = 10.dp),
                containerColor = buttonBackground(),
                text = stringResource(R.string.register),
                contentColor = Color.Black,
                fontSize = 16.sp,
                onClick = {
                    submitPasswordChange()
                }
            )
        }
    }

    @Preview
    @Composable
    private fun Preview() {
        MainColumn()
    }

    @Composable
    override fun MainContent() {
        MainColumn()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The observer is registered each time the view is created. Because it is bound to
        // viewLifecycleOwner, LiveData removes it when that lifecycle is destroyed.
        observeChangePasswordResult()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun observeChangePasswordResult() {
        viewModel.getUpdatePasswordLiveData().observe(
            viewLifecycleOwner,
            Observer { result ->
                when (result) {
                    is ApiResult.Ok -> {
                        AppUtils.showToast(requireContext(), getString(R.string.edit_profile_success))
                        findNavController().navigateUp()
                    }
                    else -> AppUtils.showToast(
                        requireContext(),
                        getString(R.string.try_later)
                    )
                }
            }
        )
    }

    /**
     * The same SettingViewModel instance also serves as the error view model the base fragment
     * asks for.
     */
    override fun getErrorViewModel(): ErrorViewModel = viewModel
}
