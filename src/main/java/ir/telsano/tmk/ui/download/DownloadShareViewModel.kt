/*
 * Keeps the track choices and the watch-progress reporting for a download screen. setTracks
 * replaces the whole track list, selectTrack publishes the user's pick through trackSelect, and
 * addWatchDownload passes each repository result to addWatchDownloadLD.
 */
package ir.telsano.tmk.ui.download

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.remote.response.ApiResponse
import app.model.MovieInfo
import app.utils.SingleEventLiveData
import ir.telsano.tmk.common.ErrorViewModel
import repository.SeriesDetailsRepository
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import ir.telsano.tmk.ui.exoplayer.download.Track

@StabilityInferred(parameters = 0)
class DownloadShareViewModel(
    private val seriesDetailsRepository: SeriesDetailsRepository,
) : ErrorViewModel() {

    /**
     * this variable keep all item in the track selection
     */
    val tracks = ArrayList<Track>()

    /**
     * this variable keep item user select in the track selection
     */
    private val _trackSelect = MutableLiveData<Track>()

    val trackSelect: LiveData<Track>
        get() = _trackSelect

    /**
     * this variable keep video duration
     */
    var videoDuration = 0
    fun selectTrack(trackKey: Track) {
        // setValue must run on the main thread, and the pick is not checked against tracks.
        _trackSelect.value = trackKey
    }

    fun setTracks(tracks: List<Track>) {
        // The list is cleared before adding, so it holds only the latest call's tracks.
        this.tracks.clear()
        this.tracks.addAll(tracks)
    }

    val addWatchDownloadLD = SingleEventLiveData<ApiResult<ApiResponse<MovieInfo>>>()

    fun addWatchDownload(movieId: Int, lastSecond: Long) = viewModelScope.launch {
        // Every value the flow emits is set in turn on viewModelScope's main dispatcher.
        seriesDetailsRepository.addWatch(movieId, lastSecond).collect {
            addWatchDownloadLD.setValue(it)
        }
    }

}
