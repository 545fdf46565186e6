/*
 * Lets a user set a new password after an earlier code step, using the phone number and code read
 * from Hawk storage when the fragment is created. A register click builds a JSON request from
 * those values and the entered password, checks both password fields, then sends the request
 * through the view model. A successful response stores the returned token and starts getUserData,
 * which on success asks LoginActivity to open the main screen. Each network call returns LiveData
 * observed with the view lifecycle, and its failure branches stop the button spinner and show a
 * message. The binding exists only between onCreateView and onDestroyView.
 */
package ir.telsano.tmk.ui.auth.forgetPassword

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.orhanobut.hawk.Hawk
import databinding.FragmentForgetPasswordBinding
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.utils.PasswordValidator
import ir.telsano.tmk.utils.network.GsonUtils
import ir.telsano.tmk.utils.network.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import exceptions.ValidationException
import request.DeviceInfo
import request.UserRequest
import response.AuthUserResponse
import model.BaseResponse
import base.BaseFragment
import helpers.navigate
import helpers.UiHelper

class ForgetPasswordFragment : BaseFragment(), View.OnClickListener {

    private val viewModel: ForgetPasswordViewModel by viewModels()
    /**
     * Holds the last JSON request built by validateAndRegister, and is rebuilt on every register
     * click.
     */
    private var body = ""
    private var mobile = ""
    private var code = ""
    private var _binding: FragmentForgetPasswordBinding? = null
    /**
     * Non-null accessor over _binding, so reading it before onCreateView or after onDestroyView
     * throws.
     */
    private val binding get() = _binding!!
    /**
     * Filled from the user-data response, and nothing else in this class reads it.
     */
    private var authUserResponse: AuthUserResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values stored under NUMBER and CODE by an earlier step are read once here, so they stay
        // fixed for this fragment even if storage changes later.
        mobile = Hawk.get<String>("NUMBER")
        code = Hawk.get<String>("CODE")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentForgetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
    }

    override fun onClick(view: View?) {
        // Dispatches on the clicked view's id. Both handled ids are wired in setClickListeners,
        // and any other id does nothing.
        when (view?.id) {
            R.id.txt_edit -> {
                navigate(findNavController(), R.id.action_otpFragment_to_authFragment)
            }
            R.id.btn_register -> {
                // The spinner starts before validation, so every failure branch below has to stop
                // it again or the button stays busy.
                UiHelper.startButtonProgress(binding.btnRegister)
                // The password passed here is trimmed and run through UiHelper.normalize, while
                // the validators later read the raw trimmed field text.
                validateAndRegister(UiHelper.normalize(binding.etPassword.text?.trim().toString()))
            }
        }
    }

    private fun getUserData() {
        // Runs only after the register call succeeds, so this request comes after the TOKEN value
        // has been stored.
        CoroutineScope(coroutineContext).launch {
            viewModel.fetchUserData().observe(
                // API Response
                viewLifecycleOwner,
                { result: NetworkResult<BaseResponse<AuthUserResponse>> ->
                    when (result) {
                        is NetworkResult.Success -> {
                            CoroutineScope(Dispatchers.Main).launch {
                                UiHelper.hideProgress(requireActivity())
                                // The success flag in the body picks the branch even when HTTP
                                // succeeded. If success is true but data is null, authUserResponse
                                // keeps its old value and the main screen still opens.
                                if (result.data.success) {
                                    result.data.data?.let { authUserResponse = it }
                                    (activity as? LoginActivity)?.openMainScreen()
                                } else {
                                    UiHelper.stopButtonProgress(binding.btnRegister)
                                    Toast.makeText(
                                        requireActivity(),
                                        result.data.message,
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        }
                        is NetworkResult.HttpError -> {
                            UiHelper.stopButtonProgress(binding.btnRegister)
                            UiHelper.hideProgress(requireActivity())
                            // A 401 gets a fixed message, and every other status goes to
                            // UiHelper.showHttpError with the status code and error message.
                            if (result.error.code == 401) {
                                UiHelper.showMessage(
                                    requireActivity(),
                                    "\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f",
                                )
                            } else {
                                CoroutineScope(Dispatchers.Main).launch {
                                    UiHelper.showHttpError(
                                        result.response.code(),
                                        result.errorBody.message.toString(),
                                        requireActivity()
                                    )
                                }
                            }
                        }
                        is NetworkResult.Failure -> {
                            // Covers calls that produced no HTTP response. The throwable is turned
                            // into display text by UiHelper.errorMessage.
                            UiHelper.stopButtonProgress(binding.btnRegister)
                            UiHelper.hideProgress(requireActivity())
                            CoroutineScope(Dispatchers.Main).launch {
                                UiHelper.showMessage(
                                    requireActivity(),
                                    UiHelper.errorMessage(result.throwable, requireActivity()).toString()
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    private fun buildRegisterBody(
        code: String,
        mobile: String,
        password: String
    ): String {
        // Arguments go to UserRequest in the order mobile, device info, code, password. Device
        // info pairs Build.DEVICE with the SDK level as a string, so API 33 gives "33".
        return GsonUtils.toJson(
            UserRequest(
                mobile,
                DeviceInfo(Build.DEVICE, Build.VERSION.SDK_INT.toString()),
                code,
                password
            )
        )
    }

    private fun validateAndRegister(password: String) {
        // The body is built from the normalized password before any check runs, and it is only
        // sent if all three validations pass.
        body = buildRegisterBody(code, mobile, password)
        try {
            // The two fields are compared first, then each is checked on its own. The first rule
            // that fails throws ValidationException, which skips the remaining checks and the
            // request.
            PasswordValidator.validatePasswords(
                context,
                binding.etPassword.text?.trim().toString(),
                binding.etConfirmPassword.text?.trim().toString()
            )
            PasswordValidator.validatePassword(
                context,
                binding.etPassword.text?.trim().toString()
            )
            PasswordValidator.validatePassword(
                context,
                binding.etConfirmPassword.text?.trim().toString()
            )
            registerPassword(body)
        } catch (exception: ValidationException) {
            UiHelper.stopButtonProgress(binding.btnRegister)
            // The exception message, which may be null, is shown in the custom snackbar built by
            // showSnackbar.
            showSnackbar(
                message = exception.message,
                view = binding.root
            )
        }
    }

    private fun registerPassword(body: String) {
        // A global progress indicator is shown here, and the observer hides it on every result
        // before branching.
        UiHelper.showProgress(requireActivity())
        CoroutineScope(coroutineContext).launch {
            viewModel.register(body).observe(
                // API Response
                viewLifecycleOwner,
                { result: NetworkResult<BaseResponse<Any>> ->
                    UiHelper.hideProgress(requireActivity())
                    // Mirrors the branches in getUserData, but a success with a true flag chains
                    // into the user-data call instead of opening the main screen.
                    when (result) {
                        is NetworkResult.Success -> {
                            CoroutineScope(Dispatchers.Main).launch {
                                if (result.data.success) {
                                    // The token from the x-auth-token response header is stored
                                    // before getUserData runs. If the header is absent, nothing is
                                    // stored.
                                    result.response.headers()["x-auth-token"]?.let {
                                        Hawk.put("TOKEN", it)
                                    }
                                    // The second request starts only after the header step above,
                                    // whether or not a token was found.
                                    getUserData()
                                } else {
                                    // The server answered but declined, so the button is restored
                                    // and the server's message is shown as a short toast.
                                    UiHelper.stopButtonProgress(binding.btnRegister)
                                    Toast.makeText(
                                        activity,
                                        result.data.message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                        is NetworkResult.HttpError -> {
                            UiHelper.stopButtonProgress(binding.btnRegister)
                            UiHelper.hideProgress(requireActivity())
                            // As in getUserData, a 401 shows the same fixed text rather than going
                            // to the generic HTTP error display.
                            if (result.error.code == 401) {
                                UiHelper.showMessage(
                                    requireActivity(),
                                    "\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f",
                                )
                            } else {
                                CoroutineScope(Dispatchers.Main).launch {
                                    UiHelper.showHttpError(
                                        result.response.code(),
                                        result.errorBody.message.toString(),
                                        requireActivity()
                                    )
                                }
                            }
                        }
                        is NetworkResult.Failure -> {
                            UiHelper.stopButtonProgress(binding.btnRegister)
                            UiHelper.hideProgress(requireActivity())
                            // Like the other failure paths, this shows the converted throwable
                            // text after the spinner and progress are cleared.
                            CoroutineScope(Dispatchers.Main).launch {
                                UiHelper.showMessage(
                                    requireActivity(),
                                    UiHelper.errorMessage(result.throwable, requireActivity()).toString()
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Both clickable views route to this fragment's onClick, which tells them apart by id.
     */
    private fun setClickListeners() {
        binding.btnRegister.setOnClickListener(this)
        binding.txtEdit.setOnClickListener(this)
    }

    private fun showSnackbar(message: String?, view: View) {
        // The snackbar is created with empty text. The visible message comes from the custom
        // layout that is inflated and inserted at index 0 of the snackbar's own layout with zero
        // padding.
        val snackBar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val customSnackView: View = layoutInflater.inflate(R.layout.content_snackbar, null)
        val snackBarLayout = snackBar.view as Snackbar.SnackbarLayout
        // Setting the text on txt_message inside the custom view is what makes the message appear,
        // since the snackbar's own text stays empty.
        customSnackView.findViewById<AppCompatTextView>(R.id.txt_message).text = message
        snackBarLayout.setPadding(0, 0, 0, 0)
        snackBarLayout.addView(customSnackView, 0)
        snackBar.show()
    }
}
