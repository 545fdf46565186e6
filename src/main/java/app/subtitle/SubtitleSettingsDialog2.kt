/*
 * Shows the current subtitle size and style as a bottom-anchored dialog with a transparent
 * background, and opens the size, style and font pickers from it. The caller must hand over the
 * server responses with setResponses before the view is created, because onViewCreated reads them.
 * The populate methods give each size and style item a localized name by its id, clear its
 * selection, and mark the item whose id matches the ViewModel's current default. They then copy
 * the items into local lists for the sub-dialogs. Each click opens the next dialog on the
 * activity's fragment manager and dismisses this one.
 */
package app.subtitle

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.model.AuthUserResponse
import app.model.SubtitleSize
import app.model.SubtitleStyle
import app.model.SubtitlesResponse
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.exoplayer.PlayerViewModel
import ui.binding.SubtitleSettingBinding
import ui.player.PlayerOptionsFragment

class SubtitleSettingsDialog2 : DialogFragment() {

    private var _binding: SubtitleSettingBinding? = null
    /**
     * Throws while _binding is null, so read it only after onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    // Shares the player's ViewModel through the hosting activity.
    private val viewModel: PlayerViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * Filled by populateSizes and passed to SubtitleSizeDialog, which toggles the same item
     * objects held in subtitlesResponse.
     */
    private var subtitleSize = ArrayList<SubtitleSize>()
    private var subtitleStyle = ArrayList<SubtitleStyle>()
    private var userInfoResponse: AuthUserResponse? = null
    private var subtitlesResponse: SubtitlesResponse? = null

    private fun populateSizes() {
       subtitlesResponse?.subtitleSize?.forEach {
            it.selected = false
            when (it.id) {
                0 -> it.name = getString(R.string.small)
                1 -> it.name = getString(R.string.medium)
                2 -> it.name = getString(R.string.large)
            }
            // Example: with defaultFontSize 1, only the item with id 1 is marked selected and
            // tvSize shows the medium label. Writing id back leaves the ViewModel value unchanged.
            it.id?.let { id -> if (id == viewModel.defaultFontSize) { binding.tvSize.text = it.name; it.selected = true; viewModel.defaultFontSize = id } }
       }
        // Runs after renaming and marking, so the picker receives labelled items with the right
        // selection. If the response or its list is null, the local list stays empty.
        subtitlesResponse?.subtitleSize?.let { subtitleSize.addAll(it) }
    }

    private fun populateStyles() {
        subtitlesResponse?.subtitleStyle?.forEach {
            it.selected = false
            when (it.id) {
                0 -> it.name = getString(R.string.subtitle_yellow)
                1 -> it.name = getString(R.string.subtitle_white)
                2 -> it.name = getString(R.string.subtitle_white_black_border)
                3 -> it.name = getString(R.string.subtitle_black_white_border)
            }
            it.id?.let { id -> if (id == viewModel.defaultFontStyle) { it.selected = true; binding.tvType.text = it.name; viewModel.defaultFontStyle = id } }
        }

        subtitlesResponse?.subtitleStyle?.let { subtitleStyle.addAll(it) }
    }

    /**
     * Call this before the view is created; otherwise both populate methods do nothing and the
     * labels keep their layout text.
     */
    fun setResponses(userInfoResponse: AuthUserResponse?, subtitlesResponse: SubtitlesResponse?) {
        this.userInfoResponse = userInfoResponse
        this.subtitlesResponse = subtitlesResponse
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SubtitleSettingBinding.inflate(inflater, container, false)
        // Window features must be requested before the dialog gets its content view, so this
        // happens here and not in onStart.
        this.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window is set up by onStart, so the animation and bottom gravity are
        // applied here.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogFragmentAnimation
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both populate methods write to tvSize and tvType, so they must run after inflation.
        populateSizes()
        populateStyles()
        binding.closeBackImg.setOnClickListener { onOpenSettingsClick(it) }
        binding.sizeLayout.setOnClickListener { onSubtitleSizeClick(it) }
        binding.typeLayout.setOnClickListener { onSubtitleStyleClick(it) }
        binding.fontTypeLayout.setOnClickListener { onSubtitleFontClick(it) }
    }

    private fun onOpenSettingsClick(view: View) {
        val dialog = PlayerOptionsFragment()
        dialog.show(requireActivity().supportFragmentManager, "openSettings")
        // The next dialog is shown first, then this one closes, so only one picker is visible at a
        // time.
        dismiss()
    }

    private fun onSubtitleSizeClick(view: View) {
        val dialog = SubtitleSizeDialog()
        dialog.setSubtitles(subtitleSize)
        dialog.show(requireActivity().supportFragmentManager, "subtitleSizeDialog")
        dismiss()
    }

    private fun onSubtitleStyleClick(view: View) {
        val dialog = SubtitleSettingsFragment()
        dialog.setSubtitles(subtitleStyle)
        dialog.show(requireActivity().supportFragmentManager, "subtitleSizeDialog")
        dismiss()
    }

    private fun onSubtitleFontClick(view: View) {
        val dialog = SubtitleSettingsDialog()
        dialog.show(requireActivity().supportFragmentManager, "subtitleSizeDialog")
        dismiss()
    }
}
