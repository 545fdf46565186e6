package hg

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import ir.telsano.tmk.R

/** Text helpers for list cells. */
object ToastUtils {
    /** Sets the app's bold face on [view]; keeps the current face if the font cannot load. */
    fun applyFont(view: TextView) {
        ResourcesCompat.getFont(view.context, R.font.dana_bold)?.let { view.typeface = it }
    }
}
