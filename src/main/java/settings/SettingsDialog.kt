/*
 * Shows the offline player's audio tracks and subtitles in two lists and applies a tapped choice
 * straight away. The audio list is built once in onViewCreated from the ExoPlayer handed to
 * setPlayer, so setPlayer has to be called before the view is created or that list comes out
 * empty. The subtitle list is rebuilt each time the activity-scoped OfflinePlayerViewModel
 * publishes subtitles, and fetchSubtitles is requested after the observer is attached. The binding
 * exists only between onCreateView and onDestroyView.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import download.model.SubtitleEntity
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.download.offlinePlayer.OfflinePlayerViewModel
import ui.binding.FragmentOfflinePlayerSettingBinding
import ui.binding.ItemOfflineSettingBinding

/**
 * The offline player's settings: the audio tracks of the downloaded title and its stored
 * subtitles ("off" first). A pick applies at once and closes the dialog.
 */
class SettingsDialog : DialogFragment() {

    /**
     * Null until setPlayer is called; while it is null the audio list is empty and selectAudio
     * returns without doing anything.
     */
    private var player: ExoPlayer? = null
    private var _binding: FragmentOfflinePlayerSettingBinding? = null
    /**
     * Throws if read outside the window from onCreateView to onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel: OfflinePlayerViewModel by activityViewModels()

    fun setPlayer(player: ExoPlayer) {
        this.player = player
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragmentAnimation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOfflinePlayerSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the audio groups of the loaded tracks are kept, and adapter positions map one to
        // one onto this filtered list, so audioGroups[position] is the tapped group.
        val audioGroups = player?.currentTracks?.groups
            ?.filter { it.type == C.TRACK_TYPE_AUDIO } ?: emptyList()
        val audioLabels = audioGroups.map { group ->
            val format = group.mediaTrackGroup.getFormat(0)
            // Each group is labelled from its first format: the label, else the language, else an
            // empty row text.
            format.label ?: format.language ?: ""
        }
        binding.rcAudio.layoutManager = LinearLayoutManager(requireContext())
        binding.rcAudio.adapter = TextAdapter(audioLabels) { position ->
            selectAudio(audioGroups[position])
            dismiss()
        }
        binding.rcSubtitle.layoutManager = LinearLayoutManager(requireContext())
        // Each emission replaces the adapter, so the click lambda indexes the same subtitle list
        // it was built from.
        viewModel.subtitles.observe(viewLifecycleOwner) { subtitles: List<SubtitleEntity> ->
            binding.rcSubtitle.adapter = TextAdapter(subtitles.map { it.language ?: "" }) { position ->
                viewModel.selectSubtitle(subtitles[position])
                dismiss()
            }
        }
        // Requests the list that the observer above displays.
        viewModel.fetchSubtitles()
    }

    private fun selectAudio(group: Tracks.Group) {
        val player = player ?: return
        // buildUpon keeps the other parameters and only sets an override for the audio type,
        // pointing at track 0 of the chosen group. Any earlier audio override is replaced.
        player.trackSelectionParameters = player.trackSelectionParameters
            .buildUpon()
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, 0))
            .build()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the view hierarchy is not kept after the view is gone; reading binding from
        // here on throws.
        _binding = null
    }

    private class TextAdapter(
        private val items: List<String>,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<TextAdapter.Holder>() {

        class Holder(val binding: ItemOfflineSettingBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            ItemOfflineSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.textView.text = items[position]
            /**
             * The position is read when the tap happens, not when the row is bound, so a row that
             * has since moved still reports its current index.
             */
            holder.binding.root.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = items.size
    }
}
