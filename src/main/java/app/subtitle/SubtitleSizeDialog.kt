/*
 * Lets the user pick a subtitle size from a toggle list and previews the choice on a sample line.
 * The preview takes its size, colors and typeface from the ViewModel's current defaults. A click
 * on a different row deselects the old row, resizes the preview, stores the new index in the
 * shared ViewModel and tells the activity through its PlaybackListener, if it implements one. The
 * list must be supplied with setSubtitles before the view is created. The back button reopens
 * SubtitleSettingsDialog2 with the ViewModel's responses.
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
import app.adapters.ToggleAdapter
import fonts.getFontByName
import app.model.SubtitleSize
import app.utils.AppUtils
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.exoplayer.PlaybackListener as CallBackSetting
import ir.telsano.tmk.ui.exoplayer.PlayerViewModel
import ui.binding.SubtitleSettingDialogBinding

class SubtitleSizeDialog : DialogFragment(), ToggleAdapter.OnToggleClickListener {
    // Shares the player's ViewModel through the hosting activity.
    private val viewModel: PlayerViewModel by viewModels(ownerProducer = { requireActivity() })
    private var _binding: SubtitleSettingDialogBinding? = null
    private val binding get() = _binding!!
    private val subtitlesFontSizeAdapter = ToggleAdapter()
    private val subtitleData = ArrayList<SubtitleSize>()
    private var callBackSetting: CallBackSetting? = null
    /**
     * Indexed by list position and matching the sp values in applyPreview, so position 2 gives
     * 16sp.
     */
    private val sizes = arrayOf(12f, 14f, 16f)

    private fun applyPreview() {
        // Example: defaultFontSize 0 sets the sample to 12sp. Any value outside 0..2 leaves the
        // layout's size.
        when (viewModel.defaultFontSize) {
            0 -> binding.tvSampleSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            1 -> binding.tvSampleSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            2 -> binding.tvSampleSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        // Colors and font apply only when the style list is non-empty. defaultFontStyle is used
        // directly as an index, so it must be below the list size.
        viewModel.subtitlesResponse?.subtitleStyle?.takeIf { it.isNotEmpty() }?.let {
            val textColor = AppUtils.rgbaToHex(it[viewModel.defaultFontStyle].color)
            val bgColor = AppUtils.rgbaToHex(it[viewModel.defaultFontStyle].backgroundColor)
            binding.tvSampleSubtitle.setTextColor(Color.parseColor(textColor))
            binding.tvSampleSubtitle.setBackgroundColor(Color.parseColor(bgColor))

            // getOrNull keeps the current typeface when defaultFont has no matching font name.
            val typeface = AppUtils.getFontNames().getOrNull(viewModel.defaultFont)
            typeface?.also { tf ->
                binding.tvSampleSubtitle.typeface = getFontByName(requireContext(), tf)
            }
        }
    }

    private fun onSettingsClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showSettingsDialog()
    }

    private fun setupRecycler() {
        val mLayoutManager = LinearLayoutManager(requireActivity())
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvQuality.layoutManager = mLayoutManager
        binding.rvQuality.itemAnimator = DefaultItemAnimator()
        subtitlesFontSizeAdapter.attachListener(this)
        binding.rvQuality.adapter = subtitlesFontSizeAdapter
        // Hands over whatever setSubtitles added before onViewCreated. An empty list shows no
        // rows.
        subtitlesFontSizeAdapter.setItems(subtitleData)
    }

    private fun showSettingsDialog() {
        val dialog = SubtitleSettingsDialog2()
        dialog.show(requireActivity().supportFragmentManager, "subtitleSettingDialog")
        // show commits its transaction asynchronously, so the responses are in place before the
        // new dialog's onViewCreated reads them.
        dialog.setResponses(viewModel.userInfo, viewModel.subtitlesResponse)
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is kept only when the activity implements it. Otherwise the later callback
        // call does nothing.
        if (requireActivity() is CallBackSetting) {
            callBackSetting = (requireActivity() as CallBackSetting)
        }
    }

    fun setSubtitles(subtitles: List<SubtitleSize>) {
        // Appends the caller's item objects, so selection changes made here also show in the
        // caller's list.
        subtitleData.addAll(subtitles)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SubtitleSettingDialogBinding.inflate(inflater, container, false)
        this.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.windowAnimations = R.style.DialogFragmentAnimation
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        applyPreview()
        binding.tvTitle.text = getString(R.string.font_size)
        binding.ivBack.setOnClickListener { onSettingsClick(it) }
    }

    override fun onItemClick(position: Int) {
        // Example: the default is 0 and the user taps 2. Row 0 is deselected and redrawn, the
        // preview becomes 16sp, the default becomes 2, and the activity gets (style, 2). Tapping
        // the current row does nothing.
        if (position != viewModel.defaultFontSize) {
            // defaultFontSize must be a valid index into subtitleData.
            subtitleData[viewModel.defaultFontSize].selected = false
            subtitlesFontSizeAdapter.updateItem(
                viewModel.defaultFontSize,
                subtitleData[viewModel.defaultFontSize]
            )
            binding.tvSampleSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[position])
            viewModel.defaultFontSize = position
            callBackSetting?.onPositionChanged(viewModel.defaultFontStyle, viewModel.defaultFontSize)
        }
    }
}
