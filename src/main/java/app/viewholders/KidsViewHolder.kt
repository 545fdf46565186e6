/*
 * Holds a fixed banner row: bind applies a font to two views and opens KidsActivity when the text
 * is tapped.
 */
package app.viewholders

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hg.ToastUtils
import ir.telsano.tmk.ui.kids.KidsActivity
import ui.binding.ViewFreeTmkBinding

class KidsViewHolder(private val parent: View) : RecyclerView.ViewHolder(parent) {
    private val binding = ViewFreeTmkBinding.bind(parent)
        fun bind() {
        ToastUtils.applyFont(binding.freeTmkView)
            ToastUtils.applyFont(binding.kidTxt)

        // Set on every bind; the new listener replaces the old one rather than adding to it.
        binding.kidTxt.setOnClickListener {
            parent.context?.startActivity(Intent(parent.context, KidsActivity::class.java))
        }
    }
}
