package app.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the items of a list or grid: each item gets half of [horizontal] on its left
 * and right and half of [vertical] above and below, so neighbours stand the full amount apart.
 */
class PageRange(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontal / 2
        outRect.right = horizontal - horizontal / 2
        outRect.top = vertical / 2
        outRect.bottom = vertical - vertical / 2
    }
}
