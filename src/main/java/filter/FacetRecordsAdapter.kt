package filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.FacetRecords
import ir.telsano.tmk.R
import ui.binding.TextViewBinding

/**
 * A grid of facet records (item_sort_filter cells): each shows its label, highlighted while
 * selected, and reports a tap with its position and label. The list is the caller's own, so
 * selection flags the caller changes show on the next bind.
 */
abstract class FacetRecordsAdapter(private val records: MutableList<FacetRecords>) :
    RecyclerView.Adapter<FacetRecordsAdapter.RecordViewHolder>() {

    protected abstract fun onRecordClick(position: Int, title: String)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sort_filter, parent, false)
        return RecordViewHolder(TextViewBinding.bind(view))
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val record = records[position]
        holder.binding.textView.text = record.label ?: record.name.orEmpty()
        holder.binding.textView.setBackgroundResource(
            if (record.selected == true) R.drawable.bg_gray_red_stroke else R.drawable.rounded_button_gray_dark
        )
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onRecordClick(at, records[at].label.orEmpty())
        }
    }

    override fun getItemCount(): Int = records.size

    class RecordViewHolder(val binding: TextViewBinding) : RecyclerView.ViewHolder(binding.textView)
}
