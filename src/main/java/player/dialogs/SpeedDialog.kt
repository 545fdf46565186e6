/*
 * Bottom-anchored dialog that offers four fixed playback speeds in a vertical list and reports the
 * tapped one to the host through SpeedSelectListener. Before showing it, the caller sets the
 * preselected position, and whether the back button reopens player options, with
 * setSpeedSelection. onAttach picks up the listener from the context, and onViewCreated builds the
 * list and its adapter.
 */
package player.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.player.adapters.SpeedAdapter
import ir.telsano.tmk.R
import ui.binding.SpeedDialogBinding
import ui.player.PlayerOptionsFragment

class SpeedDialog : DialogFragment() {

    private var speedCallBack: SpeedSelectListener? = null
    private val speedList = arrayListOf<String>()
    private var selectedSpeedPosition = 0
    private var _binding: SpeedDialogBinding? = null
    private val binding
        get() = _binding!!
    private var isShowAllSetting: Boolean = true

    /**
     * Only an explicit false turns off reopening settings. True or null leave the current value,
     * so once cleared it stays false for this instance.
     */
    fun setSpeedSelection(position: Int, isShowSetting: Boolean? = true) {
        selectedSpeedPosition = position

        if (isShowSetting == false) {
            isShowAllSetting = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the context is not a SpeedSelectListener, speedCallBack stays null and a tap only
        // dismisses the dialog.
        if (context is SpeedSelectListener) {
            speedCallBack = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SpeedDialogBinding.inflate(LayoutInflater.from(context),
            container,
            false)
        // The title bar is removed and the window made transparent so only the layout shows.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Animation and bottom gravity are set in onStart, when the dialog window exists.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogFragmentAnimation
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // selectedSpeedPosition is handed to the adapter with this list, so it is read against
        // this order: 0.5, 1, 1.5, 2.
        speedList.apply {
            add("0.5")
            add("1")
            add("1.5")
            add("2")
        }
        binding.speedRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.speedRv.adapter = SpeedAdapter(speedList, selectedSpeedPosition) { speed, position ->
                speedCallBack?.onSpeedChanged(speed, position)
                dismiss()
            }

        binding.speedRv.requestFocus()

        // open settings
        binding.ivBack.setOnClickListener { onSettingsClick(it) }
    }

    private fun onSettingsClick(it: View) {
        // With settings enabled, the back button opens PlayerOptionsFragment on the activity's
        // fragment manager before dismissing; otherwise it only dismisses.
        if (isShowAllSetting) {
            PlayerOptionsFragment().show(requireActivity().supportFragmentManager, "openSettings")
            dismiss()
        } else {
            dismiss()
        }
    }

}
