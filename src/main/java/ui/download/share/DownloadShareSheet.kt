/*
 * Shows a bottom sheet that lists downloadable tracks taken from a view model shared with the
 * parent fragment, and passes the user's choice back to that view model. onCreateView inflates the
 * layout into a nullable binding, and onViewCreated then builds the list. Tapping a row shows an
 * error toast if ConfigStore reports downloads as blocked. Otherwise it records the track and
 * closes the sheet.
 */
package ui.download.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.store.ConfigStore
import app.utils.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.download.DownloadShareViewModel
import ir.telsano.tmk.ui.exoplayer.download.Track
import ui.binding.FragmentDownloadTracksBinding

class DownloadShareSheet : BottomSheetDialogFragment() {

    /**
     * Scoped to the parent fragment, so the sheet must be shown as a child fragment, and the
     * selected track ends up in the same instance the parent holds.
     */
    private val viewModel: DownloadShareViewModel by viewModels({ requireParentFragment() })

    private var _binding: FragmentDownloadTracksBinding? = null
    /**
     * Non-null accessor that throws if it is used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private var adapter: TrackAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDownloadTracksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTracks()

        binding.ivBack.setOnClickListener { dismiss() }
    }

    private fun setupTracks() {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        adapter = TrackAdapter { track ->
            if (ConfigStore.isDownloadBlocked()) {
                AppUtils.showToast(requireContext(), getString(R.string.downloads_error))
            } else {
                viewModel.selectTrack(track)
                dismiss()
            }
        }

        binding.rcTracks.layoutManager = layoutManager
        binding.rcTracks.adapter = adapter

        // Tracks and duration are read once when the view is built, so later changes in the view
        // model do not reach the adapter.
        adapter?.submitTracks(viewModel.tracks, viewModel.videoDuration)
    }
}
