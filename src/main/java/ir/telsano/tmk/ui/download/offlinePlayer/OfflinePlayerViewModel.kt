/*
 * Backs an offline player. It holds playback state such as the speed position and mediaId,
 * publishes stored downloads and subtitles through LiveData, and sends deletes and inserts to
 * DownloadRepository in viewModelScope. fetchSubtitles reads mediaId, so mediaId has to be set
 * before that call. Otherwise only the fixed first subtitle entry is published.
 */
package ir.telsano.tmk.ui.download.offlinePlayer

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.response.ApiResponse
import app.model.AuthUserResponse
import download.DownloadRepository
import download.model.DownloadEntity
import download.model.SubtitleEntity
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class OfflinePlayerViewModel(
    private val downloadRepository: DownloadRepository
) : ViewModel() {

    /**
     * current selected speed position
     */
    var currentSpeedPosition: Int = 1

    /**
     * id of the movie we wanna playing
     */
    var mediaId: Int? = null

    private val _subtitles = MutableLiveData<List<SubtitleEntity>>()
    val subtitles: LiveData<List<SubtitleEntity>> = _subtitles

    private val _selectedSubtitle = MutableLiveData<SubtitleEntity>()
    val selectedSubtitle: LiveData<SubtitleEntity> = _selectedSubtitle

    private val _downloads = MutableLiveData<List<DownloadEntity>>()
    val downloads: LiveData<List<DownloadEntity>> = _downloads

    /**
     * for deleting an offline download by its id
     */
    fun deleteDownload(id: String) = viewModelScope.launch {
        downloadRepository.deleteDownload(id)
    }

    fun selectSubtitle(subtitleEntity: SubtitleEntity) {
        _selectedSubtitle.value = subtitleEntity
    }

    /** The subtitle files stored with the download of [movieId]. */
    suspend fun getStoredSubtitles(movieId: Int) = downloadRepository.getSubtitles(movieId)

    /**
     * The returned Job is the only sign of when the insert ends. The subtitles list is not
     * refreshed here, so fetchSubtitles has to run again to show the new file.
     */
    fun saveSubtitle(path: String, movieId: Int, subtitleId: Int) = viewModelScope.launch {
        downloadRepository.insertSubtitle(path, movieId, subtitleId)
    }

    /**
     * With a null id, the coroutine ends without touching the repository.
     */
    fun deleteSubtitles(subtitleId: Int?) = viewModelScope.launch {
        if (subtitleId != null) {
            downloadRepository.deleteSubtitle(subtitleId)
        }
    }

    /**
     * The downloads and subtitles LiveData keep their old values until loadDownloads or
     * fetchSubtitles runs again.
     */
    fun clearAllDownloadsData() = viewModelScope.launch {
        downloadRepository.deleteAllDownloadData()
    }

    fun fetchSubtitles() = viewModelScope.launch {
        val subtitleList = ArrayList<SubtitleEntity>()
        // The fixed entry always comes first, so the list is never empty, even with no mediaId or
        // no stored subtitles. Stored subtitles follow it in repository order.
        subtitleList.add(
            SubtitleEntity(
                null,
                "",
                "\u062e\u0627\u0645\u0648\u0634",
                -1
            )
        )
        mediaId?.let {
            subtitleList.addAll(downloadRepository.getSubtitles(it))
        }
        // Assigned on viewModelScope's main dispatcher, so setValue's main-thread rule holds.
        _subtitles.value = subtitleList

    }


    fun loadDownloads() = viewModelScope.launch {
        // The whole list is replaced in one assignment, and an empty result publishes an empty
        // list.
        val list = downloadRepository.getAllDownloads()
        _downloads.value = list
    }

    private val _userResponse = MutableLiveData<ApiResult<ApiResponse<AuthUserResponse>>>()
}
