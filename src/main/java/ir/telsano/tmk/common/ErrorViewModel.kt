package ir.telsano.tmk.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.telsano.tmk.models.ErrorModel

/**
 * Base of the view models. A failed request is reported on [errorLiveData] (server error with its
 * code and message) or [exceptionLiveData] (no usable answer); the base fragments show both.
 */
abstract class ErrorViewModel : ViewModel() {

    val errorLiveData = MutableLiveData<ErrorModel>()

    val exceptionLiveData = MutableLiveData<Throwable>()

    /** Reports a server error; callable from any thread. */
    fun postError(code: Int = 0, message: String) {
        errorLiveData.postValue(ErrorModel(code, message))
    }

    /** Reports a failure that has no server answer; callable from any thread. */
    fun postException(exception: Throwable) {
        exceptionLiveData.postValue(exception)
    }
}
