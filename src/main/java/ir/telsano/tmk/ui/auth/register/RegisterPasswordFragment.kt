/*
 * Collects the new user's password and repeat entry and sends a registration request. The request
 * is built from the mobile number and code read from Hawk in onCreate. A successful response
 * stores the auth token from the response header, asks for the user data and opens any start page
 * named in the activity intent. Error results from both requests are shown as toasts. The edit
 * link navigates back to the auth screen instead.
 */
package ir.telsano.tmk.ui.auth.register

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
import ir.telsano.tmk.R
import ir.telsano.tmk.data.model.AuthUserResponse
import ir.telsano.tmk.databinding.FragmentRegisterPasswordBinding
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.base.BaseFragment
import ir.telsano.tmk.utils.AppEvent
import ir.telsano.tmk.utils.AppNavigator
import ir.telsano.tmk.utils.AuthHelper
import ir.telsano.tmk.utils.InvalidInputException
import ir.telsano.tmk.utils.UserPrefs
import ir.telsano.tmk.utils.network.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterPasswordFragment : BaseFragment(), View.OnClickListener {
    /**
     * Must be assigned before openStartPage runs with a startPage extra present, since reading it
     * earlier throws.
     */
    lateinit var appEvent: AppEvent

    private var _binding: FragmentRegisterPasswordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is set and cleared
     * there; using it outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private var authUserResponse: AuthUserResponse? = null
    private var body: String = ""
    private var updateBody = ""
    /**
     * Both are filled from Hawk in onCreate, so they are ready before any click can reach
     * validateAndRegister.
     */
    private lateinit var mobile: String
    private lateinit var code: String
    private val viewModel by viewModels<RegisterViewModel>()

    /**
     * Observes the user-data result on the view lifecycle, so updates stop once the view is
     * destroyed. When the body reports success, it keeps the returned data, finishes the host
     * activity and asks it to open the main page if it is a LoginActivity.
     */
    private fun getUserData() {
        CoroutineScope(coroutineContext).launch {
            viewModel.getUserData().observe(viewLifecycleOwner, { response ->
                when (response) {
                    is NetworkResult.Success -> {
                        CoroutineScope(Dispatchers.Main).launch {
                            with(response.body) {
                                if (this.isSuccess) {
                                    this.data?.let { authUserResponse = it }
                                    activity?.finish()
                                    (activity as? LoginActivity)?.openMainPage()
                                } else {
                                    Toast.makeText(requireActivity(), this.message, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                    }
                    is NetworkResult.HttpError -> {
                        // A 401 gets a fixed message rather than the server's error text. All
                        // other HTTP errors pass the status code and error-body message to
                        // AuthHelper.showHttpError.
                        if (response.error.code == 401) {
                            AuthHelper.showToast(requireActivity(), "لطفا ابتدا وارد شوید")
                        } else {
                            CoroutineScope(Dispatchers.Main).launch {
                                AuthHelper.showHttpError(
                                    response.response.code(),
                                    response.errorBody.message.toString(), requireActivity()
                                )
                            }
                        }
                    }
                    is NetworkResult.Failure -> {
                        // Network or parsing failures carry no response, so the message comes from
                        // AuthHelper.getErrorMessage applied to the throwable.
                        CoroutineScope(Dispatchers.Main).launch {
                            AuthHelper.showToast(
                                requireActivity(),
                                AuthHelper.getErrorMessage(response.throwable, requireActivity())
                                    .toString()
                            )
                        }
                    }
                }
            })
        }
    }

    private fun validateAndRegister(password: String) {
        // The body is built before the try block, so it uses the password argument even if saving
        // the credentials then fails.
        body = AuthHelper.buildRegisterBody(code, mobile, password)
        try {
            UserPrefs.saveCredentials(
                context,
                binding.etPassword.text?.trim().toString(),
                binding.etRepeatPassword.text?.trim().toString()
            )
            UserPrefs.saveMobile(context, binding.etPassword.text?.trim().toString())
            UserPrefs.saveMobile(context, binding.etRepeatPassword.text?.trim().toString())
            // Only reached when none of the UserPrefs calls throws. Any InvalidInputException
            // skips the request and shows its message in the custom snackbar instead.
            registerPassword(body)
        } catch (e: InvalidInputException) {
            showSnackbar(
                e.message,
                binding.root
            )
        }
    }

    /**
     * Sends the prepared body and reacts to its result the same way as getUserData, except that
     * success also stores the token and opens the start page.
     */
    private fun registerPassword(requestBody: String) {
        CoroutineScope(coroutineContext).launch {
            viewModel.register(requestBody).observe(viewLifecycleOwner) { response ->
                when (response) {
                    is NetworkResult.Success -> {
                        CoroutineScope(Dispatchers.Main).launch {
                            if (response.body.isSuccess) {
                                // The token is stored under "TOKEN" before getUserData is called,
                                // so it is already in Hawk when the user-data request starts. If
                                // the header is missing, nothing is stored.
                                response.response.headers()["x-auth-token"]?.let {
                                    Hawk.put("TOKEN", it)
                                }
                                getUserData()
                                // Runs straight after getUserData starts, without waiting for the
                                // user-data result.
                                openStartPage()
                            } else {
                                Toast.makeText(activity, response.body.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                    is NetworkResult.HttpError -> {
                        if (response.error.code == 401) {
                            AuthHelper.showToast(requireActivity(), "لطفا ابتدا وارد شوید")
                        } else {
                            CoroutineScope(Dispatchers.Main).launch {
                                AuthHelper.showHttpError(
                                    response.response.code(),
                                    response.errorBody.message.toString(),
                                    requireActivity()
                                )
                            }
                        }
                    }
                    is NetworkResult.Failure -> {
                        CoroutineScope(Dispatchers.Main).launch {
                            AuthHelper.showToast(
                                requireActivity(),
                                AuthHelper.getErrorMessage(response.throwable, requireActivity())
                                    .toString()
                            )
                        }
                    }
                }
            }
        }
    }

    private fun openStartPage() {
        // If the activity was started without a "startPage" extra, this is null and no page is
        // opened.
        val startPage = requireActivity().intent.getStringExtra("startPage")
        startPage?.let { appEvent.openPage(it) }
    }

    private fun setClickListeners() {
        binding.txtEdit.setOnClickListener(this)
        binding.btnRegister.setOnClickListener(this)
    }

    private fun showSnackbar(message: String?, view: View) {
        // The snackbar gets empty text because its content comes from the inflated layout. That
        // view is added at index 0 of the snackbar layout, with the layout's padding set to zero.
        val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val customSnackView: View = layoutInflater.inflate(R.layout.content_snackbar, null)
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        val txtMessage = customSnackView.findViewById<AppCompatTextView>(R.id.txt_message)
        txtMessage.text = message
        snackbarLayout.setPadding(0, 0, 0, 0)
        snackbarLayout.addView(customSnackView, 0)
        snackbar.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here, after onCreateView has set the binding they use.
        setClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobile = Hawk.get("NUMBER")
        code = Hawk.get("CODE")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRegisterPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy when the fragment outlives its view,
        // for example while it is on the back stack.
        _binding = null
    }

    override fun onClick(v: View?) {
        // The click is dispatched by view id. A null view, or any other id, does nothing.
        when (v?.id) {
            R.id.txt_edit -> {
                AppNavigator.navigate(
                    findNavController(),
                    R.id.action_registerPasswordFragmentt_to_authFragment
                )
            }
            // The password is trimmed before use. The repeat field is read separately inside
            // validateAndRegister.
            R.id.btn_register -> validateAndRegister(binding.etPassword.text?.trim().toString())
        }
    }
}
