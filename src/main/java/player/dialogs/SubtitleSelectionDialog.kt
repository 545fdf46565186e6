/*
 * Shows a bottom-anchored list of subtitle choices for the player and records the user's pick.
 * setupSubtitleList builds the list with an "OFF" entry at index 0 followed by the movie's
 * subtitles, then hands it to LanguageAdapter. A tap comes back through selectSubtitle, which
 * writes the path and index into the activity-scoped PlayerViewModel, reports the choice to the
 * host activity and closes the dialog. setSubtitleData must be called before the view is created,
 * because onViewCreated reads its data.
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
import app.utils.AppUtils
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.exoplayer.DownloadEventListener
import ir.telsano.tmk.ui.exoplayer.PlayerViewModel
import ui.binding.PlayerSettingDialogBinding
import app.player.adapters.LanguageAdapter
import ui.player.PlayerOptionsFragment
import app.model.MovieInfo
import app.model.Subtitle

class SubtitleSelectionDialog : BaseDialogFragment2() {

    /**
     * Passed unchanged to LanguageAdapter. It does not affect which list entries this class marks
     * as selected.
     */
    private var selectedSubtitle = ""
    /**
     * Holds the last tapped index, or -1 before any tap.
     */
    private var lastSubtitlesPosition = -1
    private var filterCallBack: DownloadEventListener? = null
    private var addWatchResponse: MovieInfo? = null
    /**
     * Scoped to the activity, so the chosen path and index outlive this dialog and are seen again
     * the next time it opens.
     */
    private val viewModel: PlayerViewModel by viewModels(ownerProducer = { requireActivity() })
    private var _binding: PlayerSettingDialogBinding? = null
    private var subtitleAdapter: LanguageAdapter? = null
    /**
     * Valid only after onCreateView has inflated the layout. Reading it earlier throws.
     */
    private val binding get() = _binding!!

    /**
     * Receives the tapped index and the adapter's list. The index must be within that list. Both
     * branches do the same work: store the index and path, then flag the entry as selected.
     */
    private fun selectSubtitle(position: Int, subtitleList: List<Subtitle>) {
        if (subtitleList[position].subtitlePath.equals("OFF")) {
            lastSubtitlesPosition = position
            viewModel.selectedSubtitlePath = subtitleList[position].subtitlePath
            subtitleList[position].selected = true
        } else {
            lastSubtitlesPosition = position
            viewModel.selectedSubtitlePath = subtitleList[position].subtitlePath
            subtitleList[position].selected = true
        }

        // The index has just been assigned from position, so the stored index is updated whenever
        // the adapter passes a non-negative position.
        if (lastSubtitlesPosition != -1) viewModel.selectedSubtitlePosition = lastSubtitlesPosition
        // An entry with no language, such as "OFF", is still stored, but the host is not notified.
        // The dialog closes either way.
        subtitleList[position].language?.let {
            filterCallBack?.onDownloadFailed(
                position, subtitleList[position].subtitlePath, AppUtils.getLanguageName(
                    it, viewModel.configs
                )
            )
        }
        dismiss()
    }

    private fun onSettingsClicked() {
        PlayerOptionsFragment().show(requireActivity().supportFragmentManager, "openSettings")
        dismiss()
    }

    /**
     * Example: with defaultVoice 0 and subtitles [A, B], the list becomes [OFF, A, B] with A
     * flagged as selected. With defaultVoice 1, A's flag is cleared instead.
     */
    private fun setupSubtitleList() {
        val subtitleList: ArrayList<Subtitle> = ArrayList()
        subtitleList.clear()
        // The "OFF" entry always sits at position 0
        if (addWatchResponse?.defaultVoice == 1) {
            if (addWatchResponse?.subtitles.isNullOrEmpty()) {
                subtitleList.add(0, Subtitle("OFF", -1, true))
            } else {
                subtitleList.add(0, Subtitle("OFF", -1, true))
                addWatchResponse?.subtitles?.let { subtitleList.addAll(it) }
                subtitleList.getOrNull(1)?.selected = false
            }
        } else {
            // When defaultVoice is not 1 and subtitles exist, "OFF" is built unflagged and the
            // first real subtitle is flagged. With no subtitles, "OFF" is the only entry.
            if (addWatchResponse?.subtitles.isNullOrEmpty()) {
                subtitleList.add(0, Subtitle("OFF", -1, true))
            } else {
                subtitleList.add(0, Subtitle("OFF", -1, false))
                addWatchResponse?.subtitles?.let { subtitleList.addAll(it) }
                subtitleList.getOrNull(1)?.selected = true
            }
        }

        val layoutManager = LinearLayoutManager(context)
        binding.rvQuality.layoutManager = layoutManager
        binding.rvQuality.setHasFixedSize(true)

        subtitleAdapter = LanguageAdapter(viewModel.configs, subtitleList, selectedSubtitle) { pos, tool ->
            selectSubtitle(pos, tool)
        }

        // Stable ids may only be changed while no observers are registered
        if (!subtitleAdapter!!.hasObservers()) {
            subtitleAdapter?.setHasStableIds(true)
        }
        binding.rvQuality.adapter = subtitleAdapter
        // Reapplies a choice stored earlier in the shared view model. The stored index must fall
        // inside the rebuilt list, or the indexing throws.
        if (viewModel.selectedSubtitlePosition >= 0) {
            subtitleList[viewModel.selectedSubtitlePosition].selected = true
            binding.rvQuality.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The host activity gets selection callbacks only if it implements DownloadEventListener.
     * Otherwise taps still update the view model.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DownloadEventListener) {
            this.filterCallBack = context
        }
    }

    /**
     * Must be called before the dialog's view is created. A null MovieInfo leaves only the "OFF"
     * entry.
     */
    fun setSubtitleData(addWatchResponse: MovieInfo?, selectedSubtitle: String) {
        this.addWatchResponse = addWatchResponse
        this.selectedSubtitle = selectedSubtitle
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = PlayerSettingDialogBinding.inflate(inflater, container, false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    /**
     * Runs on each start, placing the window at the bottom with the dialog animation.
     */
    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.windowAnimations = R.style.DialogFragmentAnimation
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSubtitleList()
        binding.tvTitle.text = getString(R.string.subtitle_language)
        // The back arrow reopens the player options sheet and closes this dialog.
        binding.ivBack.setOnClickListener {
            onSettingsClicked()
        }
    }
}
