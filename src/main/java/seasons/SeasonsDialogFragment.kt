package seasons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.episodes.SeasonAdapter
import ir.telsano.tmk.ui.seriesDetails.seasonSelect.SeasonListViewModel
import ui.binding.SeasonSelectBinding

/**
 * Lists the seasons SeriesDetailFragment left in the activity's SeasonListViewModel, the current
 * one highlighted. A tap hands the chosen index back on the activity's fragment manager under
 * "season_request" ("seasonPosition") and closes the dialog.
 */
class SeasonsDialogFragment : DialogFragment() {

    private val seasonListViewModel: SeasonListViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SeasonSelectBinding.inflate(inflater, container, false)
        val adapter = SeasonAdapter({ position ->
            requireActivity().supportFragmentManager.setFragmentResult("season_request", bundleOf("seasonPosition" to position))
            dismiss()
        }, seasonListViewModel.seasonPosition)
        binding.rcSeason.layoutManager = LinearLayoutManager(requireContext())
        binding.rcSeason.adapter = adapter
        adapter.setSeasons(seasonListViewModel.seasonList)
        return binding.root
    }
}
