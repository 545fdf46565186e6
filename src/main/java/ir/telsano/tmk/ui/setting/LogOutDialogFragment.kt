/*
 * Shows a log-out confirmation with yes and no buttons. onViewCreated binds both buttons and makes
 * this fragment their click listener, and onClick routes by view id. Yes clears the profile, tells
 * the target fragment, then dismisses; no only dismisses. onResume sizes the dialog window each
 * time it resumes.
 */
package ir.telsano.tmk.ui.setting

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.main.menu.AccountViewModel

@AndroidEntryPoint
class LogOutDialogFragment : Hilt_SettingFragment(), View.OnClickListener {
    /**
     * viewModels() scopes this instance to the fragment, not the activity.
     */
    private val viewModel: AccountViewModel by viewModels()

    private lateinit var btnYes: RelativeLayout
    private lateinit var btnNo: RelativeLayout
    private fun bindViews(view: View) {
        view.apply {
            // requireViewById throws if the layout lacks either id, instead of leaving the
            // lateinit fields unset.
            btnYes = ViewCompat.requireViewById(this, R.id.btn_yes)
            btnNo = ViewCompat.requireViewById(this, R.id.btn_no)
        }
    }

    private fun logoutAndDismiss() {
        viewModel.clearProfile()
        // Notify the target fragment that the user logged out
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_FIRST_USER, activity?.intent)
        // Dismissed last, so the target fragment is notified before the dialog closes.
        dialog?.dismiss()
    }

    private fun setClickListeners() {
        btnYes.setOnClickListener(this)
        btnNo.setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragmnet_log_out, container, false)

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        val window = dialog?.window
        val size = Point()
        // Store dimensions of the screen in `size`
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.windowManager?.defaultDisplay?.getSize(size)
        // With a 1080-pixel-wide display the window becomes 864 pixels wide, keeping its current
        // height attribute.
        val width = size.x
        // Set width of the dialog to 80% of the screen width
        dialog?.window?.attributes?.height?.let { height ->
            window?.setLayout(
                (width * 0.80).toInt(),
                height
            )
        }
        window?.setGravity(Gravity.CENTER)
    }

    override fun onClick(view: View?) {

        // Null views and unknown ids fall through and do nothing.
        when (view?.id) {
            R.id.btn_yes -> {
                logoutAndDismiss()
            }
            R.id.btn_no -> {
                dialog?.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before listeners are set, since setClickListeners reads the lateinit
        // fields.
        bindViews(view)
        setClickListeners()
    }
}
