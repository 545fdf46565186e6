/*
 * Shows a bottom sheet listing the player's current quality, speed, voice, subtitle and subtitle
 * settings, read from the activity's PlayerViewModel. Tapping a row opens the matching dialog on
 * the activity's fragment manager and dismisses this sheet. The window is styled in onCreateView
 * and onStart, and the labels are filled once in onViewCreated before the click listeners are
 * attached.
 */
package ui.player

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.subtitle.SubtitleSettingsDialog2
import app.utils.AppUtils
import app.utils.toPersianDigits
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.exoplayer.PlayerViewModel
import player.dialogs.QualityDialogFragment
import player.dialogs.SpeedDialog
import player.dialogs.SubtitleSelectionDialog
import player.dialogs.VoiceSelectionDialog
import ui.binding.PlayerSettingBinding

class PlayerOptionsFragment : BaseDialogFragment() {
    private var _binding: PlayerSettingBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    // The view model is shared with the hosting activity
    private val owner by lazy(LazyThreadSafetyMode.NONE) { requireActivity() }
    /**
     * Uses the activity's creation extras and factory when it provides them, else this fragment's
     * default factory, so the same instance as the player screen is returned.
     */
    private val viewModel by viewModels<PlayerViewModel>(
        ownerProducer = { owner },
        extrasProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        factoryProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )

    private fun updateViews() {
        // The speed text is formatted into a string resource and its digits are then converted to
        // Persian digits.
        binding.tvSpeed.text = toPersianDigits(getString(R.string.play_speed_num, viewModel.selectedSpeedText))
        // getOrNull leaves the label empty when the selected position is outside the voice list.
        binding.tvVoiceLanguage.text = viewModel.voices.getOrNull(viewModel.selectedVoicePosition)?.name
        binding.tvSubtitle.text = viewModel.selectedSubtitle

        // "Default" gets a fixed Persian label; any other value must parse as an Int, or toInt()
        // throws NumberFormatException.
        if (viewModel.selectedQualityText == "Default") {
            binding.tvQuality.text = "خودکار"
        } else {
            binding.tvQuality.text = AppUtils.getQualityHeight(viewModel.selectedQualityText.toInt()).toString()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Shown on the activity's fragment manager, so the new dialog stays up after this sheet is
     * dismissed.
     */
    private fun onQualityClick(view: View) {
        val quality = QualityDialogFragment()
        quality.setSelectedQuality(qualityPosition = viewModel.currentQualityPosition)

        quality.show(requireActivity().supportFragmentManager, "qualityDialog")
        dismiss()
    }

    private fun onSpeedClick(view: View) {
        val speed = SpeedDialog()
        speed.setSpeedSelection(viewModel.currentSpeedPosition)
        speed.show(requireActivity().supportFragmentManager, "dialogSpeed")
        dismiss()
    }

    private fun onVoiceClick(view: View) {
        val voice = VoiceSelectionDialog()
        voice.setVoiceData(viewModel.addWatchResponse, viewModel.selectedVoiceString)
        voice.show(requireActivity().supportFragmentManager, "voiceDialog")
        dismiss()
    }

    private fun onSubtitleClick(view: View) {
        val subtitle = SubtitleSelectionDialog()
        subtitle.setSubtitleData(viewModel.addWatchResponse, viewModel.selectedSubtitle)
        subtitle.show(requireActivity().supportFragmentManager, "subtitleDialog")
        dismiss()
    }

    private fun onSubtitleSettingClick(view: View) {
        val subtitle = SubtitleSettingsDialog2()
        subtitle.show(requireActivity().supportFragmentManager, "subtitleSettingDialog")
        // Unlike the other rows, the data is passed after show() has been called.
        subtitle.setResponses(viewModel.userInfo, viewModel.subtitlesResponse)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PlayerSettingBinding.inflate(inflater, container, false)

        // dialog is null when the fragment is not shown as a dialog, so this styling is then
        // skipped.
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog window exists, to set the enter and exit animation and
        // pin the sheet to the bottom.
        dialog?.window?.attributes?.apply {
            windowAnimations = R.style.DialogFragmentAnimation
        }
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Labels reflect the view model only at creation and are not refreshed while the sheet
        // stays open.
        updateViews()

        binding.closeBackImg.setOnClickListener(::onCloseClick)
        binding.qualityLayout.setOnClickListener(::onQualityClick)
        binding.speedLayout.setOnClickListener(::onSpeedClick)
        binding.voiceLayout.setOnClickListener(::onVoiceClick)
        binding.subtitleLayout.setOnClickListener(::onSubtitleClick)
        binding.subtitleSettingLayout.setOnClickListener(::onSubtitleSettingClick)
    }
}
