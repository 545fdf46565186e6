package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes [liveData] for as long as this owner lives. A fragment with a view observes through
 * its view's lifecycle, so no callback reaches a destroyed view.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, block: (T) -> Unit) {
    val owner = if (this is Fragment && view != null) viewLifecycleOwner else this
    liveData.observe(owner) { block(it) }
}

@JvmName("observeWith")
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, block: (T) -> Unit) =
    owner.observe(liveData, block)
