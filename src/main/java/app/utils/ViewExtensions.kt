/*
 * Provides short visibility helpers for views and a keyboard hider for fragments, with an object
 * that forwards to the same helpers for Java callers.
 */
package app.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * hide and gone both set GONE, so the view gives up its space; invisible keeps the space.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Hides the soft keyboard of the fragment's window. */
fun Fragment.hideKeyboard() {
    // Uses the fragment's view token, else the focused view's token. With neither, it returns
    // without hiding.
    val token = view?.windowToken ?: activity?.currentFocus?.windowToken ?: return
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(token, 0)
}

/** Object form of the visibility helpers, for Java-style callers. */
object ViewUtils {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun showView(view: View) = view.show()

    @JvmStatic
    fun hideView(view: View) = view.hide()
}
