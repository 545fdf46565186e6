/*
 * Keeps its own copy of the category rows and replaces it in full on each setItems call. Each row
 * is bound to a title cell, and a missing name shows as empty text. Clicks go to one optional
 * listener, which may be null.
 */
package ir.telsano.tmk.ui.main.category.categoryItems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.CategoryBundle
import ui.binding.CategoryTitleBinding

/**
 * The title strip of a category page (item_category_title): one name per category row, underlined
 * while its `selected` flag is set; a tap reports the row and its position.
 */
class CategoryTitleAdapter : RecyclerView.Adapter<CategoryTitleAdapter.TitleViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(category: CategoryBundle?, position: Int)
    }

    private val items = ArrayList<CategoryBundle>()
    private var listener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun setItems(newItems: List<CategoryBundle>) {
        items.clear()
        items.addAll(newItems)
        // The whole list is redrawn, because old and new rows are not compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder =
        TitleViewHolder(CategoryTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        val item = items[position]
        holder.binding.textViewUserName.text = item.category?.nameFa.orEmpty()
        // A null flag counts as unselected; INVISIBLE keeps the underline's space in the layout.
        holder.binding.underline.visibility = if (item.selected == true) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, so a cell that moved since binding
            // reports its current row. NO_POSITION, as while a row is removed, drops the tap.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) listener?.onItemClick(items[at], at)
        }
    }

    override fun getItemCount(): Int = items.size

    class TitleViewHolder(val binding: CategoryTitleBinding) : RecyclerView.ViewHolder(binding.root)
}
