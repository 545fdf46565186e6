package ir.telsano.tmk.ui

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/**
 * Runs [action] and then the main looper until [liveData] emits a new value (view models publish
 * on the main thread once the stub backend has answered); fails after [timeoutMs].
 */
fun <T> awaitNext(liveData: LiveData<T>, timeoutMs: Long = 10_000, action: () -> Unit): T {
    val received = ArrayList<T>()
    var armed = false
    val observer = Observer<T> { if (armed) received += it }
    liveData.observeForever(observer)
    armed = true
    try {
        action()
        pumpUntil(timeoutMs) { received.isNotEmpty() }
        return received.first()
    } finally {
        liveData.removeObserver(observer)
    }
}

/** Runs [block] in a main-thread coroutine and returns its result, pumping the main looper. */
fun <T> onMain(timeoutMs: Long = 10_000, block: suspend () -> T): T {
    val result = ArrayList<T>()
    CoroutineScope(Dispatchers.Main).launch { result += block() }
    pumpUntil(timeoutMs) { result.isNotEmpty() }
    return result.first()
}

private fun pumpUntil(timeoutMs: Long, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("nothing arrived within $timeoutMs ms")
}
