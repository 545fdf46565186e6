/*
 * Connects the offline player screen to the download and config repositories. Each public method
 * starts a coroutine in viewModelScope, so its work is cancelled when the ViewModel is cleared.
 * Only getDownloads publishes a result, through downloadsLiveData; the other methods call the
 * repository and report nothing back.
 */
package ir.telsano.tmk.ui.exoplayer.offline

import database.DownloadEntity
import database.SubtitleEntity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Resource
import models.ApiResult
import models.UserResponse
import ir.telsano.tmk.utils.ToastUtils
import kotlinx.coroutines.launch
import repository.ConfigRepository
import repository.DownloadRepository

class OfflinePlayerViewModel(
    private val downloadRepository: DownloadRepository,
    private val configRepository: ConfigRepository
) : ViewModel() {

    private val _downloads = MutableLiveData<List<DownloadEntity>>()
    private val _subtitles = MutableLiveData<List<SubtitleEntity>>()

    private val _selectedSubtitle = MutableLiveData<SubtitleEntity>()

    private val _userResponse = MutableLiveData<Resource<ApiResult<UserResponse>>>()
    val downloadsLiveData: LiveData<List<DownloadEntity>> get() = _downloads
    private var mediaId: Int? = null
    private var currentSpeedPosition = 1

    fun getDownloads() = viewModelScope.launch {
        val downloads = downloadRepository.getDownloads()
        // viewModelScope runs on the main dispatcher, so assigning value directly notifies
        // observers without needing postValue.
        _downloads.value = downloads
    }

    fun deleteDownload(id: String) = viewModelScope.launch {
        downloadRepository.deleteDownload(id)
    }

    fun saveSubtitle(path:String, durationMs: Int, type: Int) = viewModelScope.launch {
        // Falls back to a generic subtitle label when no configured name matches
        val langName = configRepository.getConfigItems()?.let {
            ToastUtils.getItemName(type, it)
        } ?: "زیرنویس"
        // The resolved label, not the numeric type, is what gets stored with the subtitle.
        downloadRepository.saveSubtitle(path, durationMs, langName)
    }

    fun deleteSubtitles(vId: Int?) = viewModelScope.launch {
        // A null id makes this a no-op, although a coroutine is still launched.
        if (vId != null) downloadRepository.deleteSubtitles(vId)
    }

    fun clearAllDownloadsData() = viewModelScope.launch {
        downloadRepository.clearAllDownloads()
    }
}
