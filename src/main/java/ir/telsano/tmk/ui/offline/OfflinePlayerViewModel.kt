/*
 * Holds subtitle state for offline playback. The id given to setMediaId decides which subtitles
 * fetchSubtitles loads from the download repository. selectSubtitle publishes the chosen entry for
 * observers. setMediaId must run before fetchSubtitles; otherwise only the off entry is published.
 */
package ir.telsano.tmk.ui.offline

import ah.SubtitleEntity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bh.Resource
import ch.ApiResult
import ch.UserResponse
import kotlinx.coroutines.launch
import vh.DownloadRepository

class OfflinePlayerViewModel(private val downloadRepository: DownloadRepository) : ViewModel() {

    private var mediaId: Int? = null

    /**
     * Public and mutable; this class only stores it and never reads it.
     */
    var currentSpeedPosition: Int = 1

    private val _subtitles = MutableLiveData<List<SubtitleEntity>>()
    val subtitles: LiveData<List<SubtitleEntity>>
        get() = _subtitles

    private val _selectedSubtitle = MutableLiveData<SubtitleEntity>()
    val selectedSubtitle: LiveData<SubtitleEntity>
        get() = _selectedSubtitle

    private val _userResponse = MutableLiveData<Resource<ApiResult<UserResponse>>>()

    fun selectSubtitle(subtitleEntity: SubtitleEntity) {
        _selectedSubtitle.value = subtitleEntity
    }

    fun setMediaId(id: Int?) {
        mediaId = id
    }

    /**
     * Each call rebuilds the whole list and replaces the previous one, so repeated calls never
     * duplicate entries.
     */
    fun fetchSubtitles() = viewModelScope.launch {
        val resultList = arrayListOf<SubtitleEntity>()
        // First entry lets the user turn subtitles off
        resultList.add(SubtitleEntity(null, "", "خاموش", -1))
        mediaId?.let {
            val subtitles = downloadRepository.loadSubtitles(it)
            resultList.addAll(subtitles)
        }
        // Setting value requires the main thread, which viewModelScope's default dispatcher
        // provides.
        _subtitles.value = resultList
    }
}
