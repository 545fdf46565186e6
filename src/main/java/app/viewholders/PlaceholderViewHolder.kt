/*
 * Holder with no binding logic; the row shows its inflated view as is.
 */
package app.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(parent: View) : RecyclerView.ViewHolder(parent)
