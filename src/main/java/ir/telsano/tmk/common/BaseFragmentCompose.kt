package ir.telsano.tmk.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.utils.AppUtils
import extensions.observe

/**
 * Base of the Compose screens: the view is a ComposeView showing [MainContent], and the failures
 * that [getErrorViewModel] reports close the loading dialog and are shown to the user (a 401 also
 * opens the login screen).
 */
abstract class BaseFragmentCompose : BaseTouchFragment() {

    @Composable
    abstract fun MainContent()

    abstract fun getErrorViewModel(): ErrorViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { MainContent() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(getErrorViewModel().errorLiveData) {
            AppUtils.hideLoadingDialog(requireActivity())
            AppUtils.showNetworkMessage(it.errorCode, it.msg, requireActivity())
        }
        observe(getErrorViewModel().exceptionLiveData) {
            AppUtils.hideLoadingDialog(requireActivity())
            // ErrorMessageMapper shows an unknown error itself and then returns "".
            val message = AppUtils.getErrorMessage(it, requireActivity())
            if (message.isNotEmpty()) AppUtils.showToast(requireActivity(), message)
        }
    }
}
