package extensions

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections

private const val FADE_IN_MILLIS = 500L
private const val PRESSED_ALPHA = 0.6f
private const val WARNING_PRESSED_ALPHA = 0.3f

/** Shows the view by fading it in from transparent. */
fun View.fadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(FADE_IN_MILLIS).start()
}

/** A long toast with [message]; nothing for a null message. */
fun showToast(context: Context, message: String?) {
    if (message != null) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

fun Fragment.showToast(message: String?) {
    context?.let { showToast(it, message) }
}

/** Navigates only when the current destination has the action, so a double tap cannot crash. */
fun NavController.safeNavigate(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}

/** Dims the view while it is pressed; the click itself still goes through. */
fun View.applyTouchEffect() = dimWhilePressed(PRESSED_ALPHA)

/** The press feedback of a destructive action: the view dims further while pressed. */
fun View.applyWarningTouchEffect() = dimWhilePressed(WARNING_PRESSED_ALPHA)

@SuppressLint("ClickableViewAccessibility")
private fun View.dimWhilePressed(pressedAlpha: Float) {
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.alpha = pressedAlpha
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        false
    }
}
