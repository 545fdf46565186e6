/*
 * Dialog pinned to the bottom of the screen that lets the user pick a subtitle font and previews
 * it on a sample line. The font, style and size indices live in an activity-scoped
 * PlayerViewModel, so choices made here are shared with the player and with
 * SubtitleSettingsDialog2. onViewCreated builds the font list before styling the sample, because
 * styling reads that list by the stored font index. Picking a font updates the view model and
 * notifies the host activity if it implements PlaybackListener. The back button hands over to
 * SubtitleSettingsDialog2.
 */
package app.subtitle

import app.adapters.FontAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding.SubtitleSettingDialogBinding
import fonts.getFontByName
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.exoplayer.PlaybackListener as CallBackSetting
import ir.telsano.tmk.ui.exoplayer.PlayerViewModel
import app.model.SubtitleFontType
import app.utils.AppUtils

class SubtitleSettingsDialog : AuthComposeKt(), FontAdapter.OnFontClickListener {
    private var _binding: SubtitleSettingDialogBinding? = null
    /**
     * Non-null view of the binding, which throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so every fragment that requests it this way shares this instance and
     * its font settings.
     */
    private val viewModel: PlayerViewModel by viewModels(ownerProducer = { requireActivity() })
    private var fontList = ArrayList<String>()
    private var callBackSetting: CallBackSetting? = null
    /**
     * Holds one entry per name in fontList, in the same order, so viewModel.defaultFont indexes
     * both lists.
     */
    private val subtitleFontList = ArrayList<SubtitleFontType>()
    private var defaultFontPosition = 0
    private val subtitlesFontTypeAdapter = FontAdapter()

    private fun updateSubtitleStyle() {
        // Size index 0 gives 12sp, 1 gives 14sp and 2 gives 16sp. Any other value leaves the
        // current text size unchanged.
        when (viewModel.defaultFontSize) {
            0 -> binding.tvSampleSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            1 -> binding.tvSampleSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            2 -> binding.tvSampleSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        }

        val model = viewModel.subtitlesResponse
        // Colors and typeface are applied only when the response has at least one style. Otherwise
        // the sample keeps its layout defaults.
        if (model != null && model.subtitleStyle != null && model.subtitleStyle.isNotEmpty()) {
            // The style entry is chosen by defaultFontStyle, and its RGBA color is converted to a
            // hex string for Color.parseColor.
            val textColor = AppUtils.rgbaToHex(model.subtitleStyle[viewModel.defaultFontStyle].color)
            val backgroundColor =
                AppUtils.rgbaToHex(model.subtitleStyle[viewModel.defaultFontStyle].backgroundColor)
            binding.tvSampleSubtitle.setTextColor(Color.parseColor(textColor))
            binding.tvSampleSubtitle.setBackgroundColor(Color.parseColor(backgroundColor))
            // Needs defaultFont to fall inside subtitleFontList, or this index throws.
            binding.tvSampleSubtitle.typeface =
                subtitleFontList[viewModel.defaultFont].typeFace
        }

    }

    private fun handleSettingsClick(view: View) {
        showSettingsDialog()
    }

    private fun setupFontList() {
        fontList = AppUtils.getFontNames()

        for (item in fontList) {
            val typeface = getFontByName(requireActivity(), item)
            val subtitle = SubtitleFontType()
            if (subtitle.typeFace == typeface) {
                subtitle.selected = true
                defaultFontPosition = fontList.indexOf(item)
            }
            subtitle.typeFace = typeface
            subtitleFontList.add(subtitle)
        }
        // With getOrNull, no entry is marked when the stored font index is past the end of the
        // list.
        subtitleFontList.getOrNull(viewModel.defaultFont)?.selected = true
        binding.rvQuality.layoutManager = LinearLayoutManager(requireContext())
        subtitlesFontTypeAdapter.attachListener(this)
        binding.rvQuality.adapter = subtitlesFontTypeAdapter
        subtitlesFontTypeAdapter.submitList(subtitleFontList)
    }

    private fun showSettingsDialog() {
        val dialog = SubtitleSettingsDialog2()
        // Responses are passed after show is called. This dialog then dismisses itself, so only
        // the second dialog remains.
        dialog.show(requireActivity().supportFragmentManager, "subtitleSettingDialog")
        dialog.setResponses(viewModel.userInfo, viewModel.subtitlesResponse)
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        // The listener is set only when the host activity implements it. Otherwise, font changes
        // are applied without a callback.
        if (activity is CallBackSetting) {
            callBackSetting = activity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SubtitleSettingDialogBinding.inflate(inflater, container, false)
        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout is drawn.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onFontSelected(position: Int) {
        // Tapping the already selected font does nothing. Example: with defaultFont 2, tapping 5
        // unselects entry 2 and refreshes it through the adapter. defaultFont then becomes 5, and
        // the sample switches to font 5.
        if (position != viewModel.defaultFont) {
            subtitleFontList[viewModel.defaultFont].selected = false
            subtitlesFontTypeAdapter.updateItem(
                viewModel.defaultFont,
                subtitleFontList[viewModel.defaultFont]
            )
            viewModel.defaultFont = position
            // The listener is given the current style and size indices, not the font position.
            callBackSetting?.onPositionChanged(
                viewModel.defaultFontStyle,
                viewModel.defaultFontSize
            )
            binding.tvSampleSubtitle.typeface =
                subtitleFontList[position].typeFace
        }
    }

    override fun onStart() {
        super.onStart()
        // The window animation and bottom gravity are set here, where the dialog's window is
        // available.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogFragmentAnimation
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFontList()
        updateSubtitleStyle()
        binding.tvTitle.text = getString(R.string.font_type)
        binding.ivBack.setOnClickListener { handleSettingsClick(it) }
    }
}
