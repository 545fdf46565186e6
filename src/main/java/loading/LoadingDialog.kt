package loading

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ir.telsano.tmk.R

/**
 * The progress spinner shown over a screen while a request runs (AppUtils.showLoadingDialog).
 * The user cannot dismiss it; the screen hides it when the answer arrives.
 */
class LoadingDialog : DialogFragment() {

    fun create(): DialogFragment? = apply { isCancelable = false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_loading, container, false)
    }
}
