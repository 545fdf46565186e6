package utils

import android.widget.Toast
import androidx.fragment.app.Fragment

/** A short toast from a fragment; nothing when the fragment is not attached. */
fun showToast(fragment: Fragment, message: String) {
    fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
}
