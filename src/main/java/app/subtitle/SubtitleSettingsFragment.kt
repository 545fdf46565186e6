/*
 * Bottom-anchored dialog that previews subtitle appearance on a sample text view and lets the user
 * pick a style from a list. The style index, size index and font index live in the activity-scoped
 * PlayerViewModel. applyStyle reads them when the view is created. Picking a label updates the
 * view model and reports the change to the host activity, while the back button replaces this
 * dialog with SubtitleSettingsDialog2.
 */
package app.subtitle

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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.LabelAdapter
import fonts.getFontByName
import app.model.SubtitleStyle
import app.utils.AppUtils
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.exoplayer.PlaybackListener as CallBackSetting
import ir.telsano.tmk.ui.exoplayer.PlayerViewModel
import ui.binding.SubtitleSettingDialogBinding

class SubtitleSettingsFragment : DialogFragment(), LabelAdapter.OnLabelClickListener {

    private var _binding: SubtitleSettingDialogBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the chosen style and size outlive this dialog.
     */
    private val viewModel: PlayerViewModel by viewModels({ requireActivity() })
    private var callBackSetting: CallBackSetting? = null
    private val subtitlesStyleAdapter = LabelAdapter()
    /**
     * Filled only by setSubtitles, and indexed by the same style index as
     * viewModel.defaultFontStyle.
     */
    private val subtitleData = arrayListOf<SubtitleStyle>()


    /**
     * Colors come from the view model's subtitle response, not from subtitleData. Each RGBA value
     * passes through AppUtils.rgbaToHex before Color.parseColor, and nothing changes when the
     * style list is null or empty.
     */
    private fun applyStyleColors(styleId: Int) {
        viewModel.subtitlesResponse?.subtitleStyle?.let {
            if (it.isNotEmpty()) {
                val txtRgba = AppUtils.rgbaToHex(it[styleId].color)
                val bgRgba = AppUtils.rgbaToHex(it[styleId].backgroundColor)
                binding.tvSampleSubtitle.setTextColor(Color.parseColor(txtRgba))
                binding.tvSampleSubtitle.setBackgroundColor(Color.parseColor(bgRgba))
            }
        }
    }

    private fun applyStyle() {
        applyStyleColors(viewModel.defaultFontStyle)

        // Size index 0, 1 and 2 map to 12, 14 and 16 sp, and any other value keeps the layout's
        // size.
        when (viewModel.defaultFontSize) {
            0 -> {
                binding.tvSampleSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
            1 -> {
                binding.tvSampleSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            2 -> {
                binding.tvSampleSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
        // getOrNull leaves the typeface unchanged when the stored font index is outside the font
        // name list.
        val font = AppUtils.getFontNames().getOrNull(viewModel.defaultFont)
        font?.let {
        binding.tvSampleSubtitle.typeface= getFontByName(requireContext(), font)
        }
    }

    private fun onSettingsClicked(view: View) {
        showSettingsDialog()
    }

    private fun setupRecyclerView() {
        binding.rvQuality.layoutManager = LinearLayoutManager(requireActivity()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rvQuality.itemAnimator = DefaultItemAnimator()
        subtitlesStyleAdapter.attachListener(this)
        binding.rvQuality.adapter = subtitlesStyleAdapter
        subtitlesStyleAdapter.setItems(subtitleData)
    }

    private fun showSettingsDialog() {
        val subtitleSettingsDialog = SubtitleSettingsDialog2()
        // show commits asynchronously, so setResponses runs before the new dialog is created; this
        // dialog is dismissed afterwards.
        subtitleSettingsDialog.show(requireActivity().supportFragmentManager, "subtitleSettingDialog")
        subtitleSettingsDialog.setResponses(viewModel.userInfo, viewModel.subtitlesResponse)
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener stays null when the activity does not implement the interface, and later
        // notifications are then skipped.
        if (requireActivity() is CallBackSetting) {
            callBackSetting = requireActivity() as CallBackSetting
        }
    }

    fun setSubtitles(subtitles: List<SubtitleStyle>) {
        // Appends without clearing, so repeated calls add duplicate entries.
        subtitleData.addAll(subtitles)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SubtitleSettingDialogBinding.inflate(inflater, container, false)
        // Removing the title and making the window background transparent leaves only the inflated
        // layout visible.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by now, so the animation and bottom gravity are applied here.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogFragmentAnimation
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = getString(R.string.type_shown)
        binding.ivBack.setOnClickListener { onSettingsClicked(it) }
        applyStyle()
        setupRecyclerView()
    }

    override fun onLabelSelected(i: Int) {
        // Example: with style 0 active and label 2 tapped, item 0 is unselected and refreshed,
        // style 2's colors are shown, defaultFontStyle becomes 2 and the listener gets (2, current
        // size). Tapping the active label, or any label while the list is empty, does nothing.
        if (viewModel.defaultFontStyle != i) {
            if (subtitleData.isNotEmpty()) {
                subtitleData[viewModel.defaultFontStyle].selected = false
                applyStyleColors(i)
                subtitlesStyleAdapter.updateItem(
                    viewModel.defaultFontStyle,
                    subtitleData[viewModel.defaultFontStyle]
                )
                viewModel.defaultFontStyle = i
                callBackSetting?.onPositionChanged(viewModel.defaultFontStyle,viewModel.defaultFontSize)
            }
        }
    }
}
