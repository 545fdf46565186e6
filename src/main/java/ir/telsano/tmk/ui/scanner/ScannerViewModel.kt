/*
 * Sends a scanned code through the repository and exposes each emitted `ApiResult` as read-only
 * LiveData that `ScannerActivity` observes.
 */
package ir.telsano.tmk.ui.scanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.remote.response.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import javax.inject.Inject
import kotlinx.coroutines.launch
import repository.ScannerRepository

@HiltViewModel
class ScannerViewModel @Inject constructor(private val scannerRepository: ScannerRepository) : ErrorViewModel() {

    private val _qrCode = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val qrCodeResults: LiveData<ApiResult<ApiResponse<Any>>>
        get() = _qrCode

    /**
     * Each call starts a new collection. The LiveData keeps only the latest value set.
     */
    fun sendQrCode(qrCode: String) = viewModelScope.launch {
        scannerRepository.sendQrCode(qrCode).collect {
            // Setting `value` directly is done on the main thread, because `viewModelScope` runs
            // on the main dispatcher.
            _qrCode.value = it
        }
    }

}
