/*
 * Full-screen dialog that lists a series' seasons and the episodes of one season in two horizontal
 * lists. Its data is the media detail held in the activity-scoped PlayerViewModel. onViewCreated
 * binds the seasons with the first one selected and the episodes of season 0. Season taps and the
 * backward and forward arrows rebind the episode list and move the selected flag, sharing
 * seasonPosition as the current index. Tapping an episode either shows a toast for an upcoming
 * one, or stops playback through the activity's PlaybackListener, dismisses, and starts
 * PlayerActivity for that episode.
 */
package player.dialogs

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.exoplayer.PlaybackListener
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.exoplayer.PlayerViewModel
import app.model.Episode
import app.model.Season2
import app.model.WatchDetailResponse
import app.player.adapters.EpisodeListAdapter
import app.player.adapters.EpisodeViewHolder.OnEpisodeClickListener
import app.player.adapters.EpisodesAdapter
import app.player.adapters.SeasonViewHolder.OnSeasonClickListener
import app.utils.AppUtils
import app.utils.hide
import logging.Logger
import ui.binding.CustomSeriesBinding

class SeriesDialog : BaseDialog(), OnSeasonClickListener, OnEpisodeClickListener {

    private val TAG = "SeriesDialogFragment"
    private var _binding: CustomSeriesBinding? = null
    /**
     * Non-null only after onCreateView sets _binding; reading it earlier throws through the !!.
     */
    private val binding
        get() = _binding!!

    private lateinit var episodesAdapter: EpisodesAdapter
    /**
     * Index of the season whose episodes are shown. It starts at 0 to match bindEpisodes(it, 0),
     * and the arrows and onSeasonClick move it.
     */
    private var seasonPosition: Int = 0
    /**
     * Start value passed to PlayerActivity.startEpisode; onEpisodeClick resets it to 0 before use.
     */
    private var lastSecond: Long = 0
    private var mSeasonsList: List<Season2> = arrayListOf()
    private var mEpisodesList: MutableList<Episode> = arrayListOf()
    private lateinit var seasonAdapter: EpisodeListAdapter

    private var seriesDetailResponse: WatchDetailResponse? = null
    private lateinit var callBackSetting: PlaybackListener

    private val viewModel by activityViewModels<PlayerViewModel>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The close and episode handlers use callBackSetting, so they need a host activity that
        // implements PlaybackListener.
        if (activity is PlaybackListener) {
            callBackSetting = activity as PlaybackListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullscreenDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CustomSeriesBinding.inflate(inflater, container, false)

        val dialog = dialog
        if (dialog != null) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return binding.root

    }

    private fun bindSeasons(seasonDetailResponse: WatchDetailResponse) {
        seasonDetailResponse.seasons?.let { seasons ->
            mSeasonsList = seasons

            // With zero or one season there is nothing to step through, so both arrows are hidden.
            if (seasons.size <= 1) {
                binding.ivSeasonBackward.hide()
                binding.ivSeasonForward.hide()
            }

            // All flags are cleared, then only the first season is marked, matching seasonPosition
            // 0 and the episodes bound for index 0.
            clearSeasonSelection(seasons)
            seasons.firstOrNull()?.selected = true

            binding.rvSeasons.layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            binding.rvSeasons.setHasFixedSize(true)
            binding.rvSeasons.isNestedScrollingEnabled = false

            seasonAdapter = EpisodeListAdapter(mSeasonsList, this)
            // RecyclerView throws if stable ids are changed once the adapter has observers; the
            // adapter just created here has none yet.
            if (!seasonAdapter.hasObservers()) {
                seasonAdapter.setHasStableIds(true)
            }
            binding.rvSeasons.adapter = seasonAdapter

        }
    }

    // Shows the episodes of the selected season
    private fun bindEpisodes(seasonDetailResponse: WatchDetailResponse?, seasonSelectIndex: Int) {
        seasonDetailResponse?.apply {
            // Replaces the episode list with the chosen season's episodes, so seasonSelectIndex
            // must be within the seasons list.
            mEpisodesList = seasonDetailResponse.seasons?.get(seasonSelectIndex)?.episodes as MutableList<Episode>
            binding.rvEpisodes.layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            binding.rvEpisodes.setHasFixedSize(true)
            binding.rvEpisodes.isNestedScrollingEnabled = false
            // A new adapter is built on every call, so each season switch replaces the whole
            // episode list.
            episodesAdapter = context?.let { EpisodesAdapter(it, mEpisodesList, this@SeriesDialog) }!!
            if (!episodesAdapter.hasObservers()) {
                episodesAdapter.setHasStableIds(true)
            }
            binding.rvEpisodes.adapter = episodesAdapter
        }
    }

    private fun onCloseClick(it: View) {
        callBackSetting.onPlaybackStopped()
        dismiss()
    }

    private fun onPreviousSeasonClick(it: View) {
        // Keeps the index at 0 or above. At 2 it becomes 1, season 1's episodes are bound, and
        // season 1 alone is marked and scrolled into view.
        if (seasonPosition > 0) {
            seasonPosition--
            bindEpisodes(seriesDetailResponse, seasonPosition)

            clearSeasonSelection(mSeasonsList)
            mSeasonsList[seasonPosition].selected = true
            seasonAdapter.notifyDataSetChanged()
            binding.rvSeasons.smoothScrollToPosition(seasonPosition)
        }
    }

    private fun onNextSeasonClick(it: View) {
        // The upper bound is size - 1, so with 3 seasons at position 2 the tap does nothing.
        if (seasonPosition < mSeasonsList.size - 1) {
            seasonPosition++
            bindEpisodes(seriesDetailResponse, seasonPosition)

            clearSeasonSelection(mSeasonsList)
            mSeasonsList[seasonPosition].selected = true
            seasonAdapter.notifyDataSetChanged()
            binding.rvSeasons.smoothScrollToPosition(seasonPosition)
        }
    }

    private fun clearSeasonSelection(seasons: List<Season2>) {
        repeat(seasons.size) {
            seasons[it].selected = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the view model holds no detail, nothing is bound and both lists stay empty.
        val data = viewModel.mediaDetail
        if (data != null) {
            seriesDetailResponse = data
            Logger.log("$TAG onViewCreated: $seriesDetailResponse")
        }

        seriesDetailResponse?.let {
            bindSeasons(it)
            bindEpisodes(it, 0)
        }

        // close dialog
        binding.imgViewBack.setOnClickListener { onCloseClick(it) }

        // The season-count title is set only when there is more than one season.
        if (mSeasonsList.size > 1) {
            binding.titlesTxt.text = getString(R.string.season_count, mSeasonsList.size.toString())
        }

        binding.ivSeasonBackward.setOnClickListener { onPreviousSeasonClick(it) }
        binding.ivSeasonForward.setOnClickListener { onNextSeasonClick(it) }
    }

    override fun onEpisodeClick(episodePosition: Int, episodeList: List<Episode>) {
        // The episode is started with a lastSecond of 0.
        lastSecond = 0L

        // Flags are set on the adapter's list so that only the tapped episode is marked selected.
        repeat(episodeList.size) {
            episodeList[it].selected = false
        }
        episodeList[episodePosition].selected = true

        // Id and upcoming flag are read from mEpisodesList, the list last bound by bindEpisodes,
        // at the same position.
        val episodeId = mEpisodesList[episodePosition].id
        val isUpcoming = mEpisodesList[episodePosition].isUpcoming

        // An isUpcoming of 1 shows a toast and returns before playback stops, so the dialog stays
        // open.
        if (isUpcoming == 1) {
            AppUtils.showToast(requireActivity(),
                "این قسمت به زودی برای پخش قرار می گیرد")
            return
        }

        // Current playback is stopped and the dialog closed before the chosen episode is started.
        callBackSetting.onPlaybackStopped()
        dismiss()
        if (episodeId != null) {
            PlayerActivity.startEpisode(context, episodeId, lastSecond, Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    override fun onSeasonClick(seasonPosition: Int, seasonList: List<Season2>) {
        bindEpisodes(seriesDetailResponse, seasonPosition)

        clearSeasonSelection(seasonList)
        seasonList[seasonPosition].selected = true
        seasonAdapter.notifyDataSetChanged()
        binding.rvSeasons.smoothScrollToPosition(seasonPosition)
        // Stores the tapped index so the arrows step from it next.
        this.seasonPosition = seasonPosition
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        val size = Point()

        val display = window?.windowManager?.defaultDisplay
        display?.getSize(size)

        // The window fills the screen in both directions, centered.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
    }
}
