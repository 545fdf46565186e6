/*
 * Shows a bottom sheet for choosing the playback voice from the voices held in the activity-scoped
 * PlayerViewModel. The list is built only when setVoiceData has supplied a MovieInfo with a
 * non-null voices list. A tap in VoiceSelectionAdapter calls onVoiceSelected, which moves the
 * selected flag, stores the new index and language in the view model, reports the label and
 * language to the host activity and closes the sheet.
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
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import player.Voice
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.exoplayer.DownloadEventListener
import ir.telsano.tmk.ui.exoplayer.PlayerViewModel
import ui.binding.PlayerSettingDialogBinding
import app.player.adapters.VoiceSelectionAdapter
import ui.player.PlayerOptionsFragment
import app.model.MovieInfo

class VoiceSelectionDialog : BaseSheetDialogFragment() {

    private var filterCallBack: DownloadEventListener? = null
    private var addWatchResponse: MovieInfo? = null
    private var voice = ""
    /**
     * Filled in onViewCreated with each non-null LANGUAGE from the movie's voices.
     */
    private var languages = mutableListOf<String>()
    private val viewModel: PlayerViewModel by viewModels(ownerProducer = { requireActivity() })
    private var voicesAdapter: VoiceSelectionAdapter? = null
    private var lastVoicesPosition = -1
    private var _binding: PlayerSettingDialogBinding? = null
    private val binding get() = _binding!!

    /**
     * Clears the flag on the previously stored voice before recording the new index. This keeps
     * only one voice flagged in the shared list, as long as the index and the list stay in step.
     */
    private fun onVoiceSelected(position: Int, voiceList: List<Voice>) {
        viewModel.voices.getOrNull(viewModel.selectedVoicePosition)?.isSelected = false
        viewModel.selectedVoicePosition = position
        // If the index is outside the list, the new index is still stored, but no language is
        // saved, no voice is flagged and the host is not notified.
        voiceList.getOrNull(position)?.let {
            viewModel.selectedVoiceLanguage = it.language
            voiceList[position].isSelected = true
            filterCallBack?.onDownloadStarted(it.label, it.language)
        }
        dismiss()
    }

    private fun setupVoiceList(response: MovieInfo) {
        // Flags the stored voice again on each opening. An out-of-range index is ignored here
        // because getOrNull is used.
        if (viewModel.selectedVoicePosition >= 0) {
            viewModel.voices.getOrNull(viewModel.selectedVoicePosition)?.isSelected = true
        }

        val layoutManager = LinearLayoutManager(context)
        binding.rvQuality.layoutManager = layoutManager
        binding.rvQuality.setHasFixedSize(true)

        // The list comes from the view model, not from the response argument, so it reflects the
        // view model's current voices.
        val adapter = VoiceSelectionAdapter(viewModel.voices, voice) { pos, voice -> onVoiceSelected(pos, voice) }
        voicesAdapter = adapter

        // Stable ids may only be changed while no observers are registered
        if (!adapter.hasObservers()) {
            adapter.setHasStableIds(true)
        }

        binding.rvQuality.adapter = voicesAdapter
    }

    private fun onSettingsClicked() {
        PlayerOptionsFragment().show(requireActivity().supportFragmentManager, "openSettings")
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DownloadEventListener) {
            this.filterCallBack = context
        }
    }

    /**
     * Must be called before the view is created. Without it, no list is built and the recycler
     * stays empty.
     */
    fun setVoiceData(addWatchResponse: MovieInfo?, selectedVoice: String) {
        this.addWatchResponse = addWatchResponse
        voice = selectedVoice
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = PlayerSettingDialogBinding.inflate(inflater, container, false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The title is set here, during inflation, unlike the subtitle dialog, which sets it in
        // onViewCreated.
        binding.tvTitle.text = getString(R.string.voice)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.windowAnimations = R.style.DialogFragmentAnimation
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Copied to a local value so the null check and setupVoiceList see the same instance.
        val response = addWatchResponse
        response?.voices?.let { voices ->
            voices.forEach { it.LANGUAGE?.let { language -> languages.add(language) } }
            setupVoiceList(response)
        }
        // The back arrow reopens the player options sheet and closes this one.
        binding.ivBack.setOnClickListener {
            onSettingsClicked()
        }
    }

}
