package utils

import android.view.View
import android.view.ViewConfiguration

/**
 * Tells single taps from double taps on [view] through its clicks, so another touch listener on
 * the view does not replace it: a second click within the double-tap timeout is a double tap
 * ([onDoubleTap]); a click with none after it is a single tap ([onSingleTap]).
 */
fun setOnSingleAndDoubleTap(view: View, onSingleTap: () -> Unit, onDoubleTap: () -> Unit) {
    val timeout = ViewConfiguration.getDoubleTapTimeout().toLong()
    var pendingSingleTap: Runnable? = null
    view.setOnClickListener {
        val pending = pendingSingleTap
        if (pending != null) {
            view.removeCallbacks(pending)
            pendingSingleTap = null
            onDoubleTap()
        } else {
            val single = Runnable {
                pendingSingleTap = null
                onSingleTap()
            }
            pendingSingleTap = single
            view.postDelayed(single, timeout)
        }
    }
}
