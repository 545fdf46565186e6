/*
 * Shows notifications in a RecyclerView, one row per item with a sized poster image, title, body
 * and creation date. Items come in through ListAdapter, which uses the DiffUtil callback in the
 * companion object to decide which rows to rebind. The listener must be set through
 * setNotificationListener before any row binds, because bind reads the lateinit field and row
 * clicks pass the item's url to it.
 */
package ir.telsano.tmk.ui.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.utils.AppUtils
import ui.binding.NotificationItemBinding
import app.model.NotificationResponse

class NotificationAdapter :
    ListAdapter<NotificationResponse, NotificationAdapter.NotificationViewHolder>(PHOTO_COMPARATOR) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException on the first
     * bind.
     */
    lateinit var listener: OnNotificationClickListener

    override fun onBindViewHolder(holder: NotificationViewHolder, postion: Int) {
        val model = getItem(postion)
        model?.let { holder.bind(model, listener) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationViewHolder {
        return NotificationViewHolder(
            NotificationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class NotificationViewHolder(private val binding: NotificationItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            notificationResponse: NotificationResponse,
            listener: OnNotificationClickListener
        ) {
            // The image string goes through AppUtils.appendSize with "216x331", and the image is
            // loaded into imgPoster only when that call returns a non-null URL.
            with(AppUtils) { notificationResponse.image.appendSize("216x331") }?.let { imageUrl ->
                AppUtils.loadImagePlaceholderIcon(imageUrl, binding.imgPoster)
            }
            binding.txtTitle.text = notificationResponse.title
            binding.txtDescription.text = notificationResponse.body
            binding.txtDate.text = notificationResponse.created_date
            // A row whose url is null still takes clicks but does nothing with them.
            binding.root.setOnClickListener {
                notificationResponse.url?.let {
                    listener.onLinkClicked(it)
                }
            }
        }
    }

    /**
     * Assigning a NotificationActivity to this field means that class implements
     * OnNotificationClickListener.
     */
    fun setNotificationListener(mlistener: NotificationActivity) {
        this.listener = mlistener
    }

    interface OnNotificationClickListener {
        fun onLinkClicked(link: String)
    }

    companion object {
        private val PHOTO_COMPARATOR = object : DiffUtil.ItemCallback<NotificationResponse>() {
            // Whole-item equality
            override fun areItemsTheSame(oldItem: NotificationResponse, newItem: NotificationResponse): Boolean {
                return oldItem == newItem
            }

            // Items are matched by their title
            override fun areContentsTheSame(oldItem: NotificationResponse, newItem: NotificationResponse): Boolean {
                // Only titles are compared, so a changed body or date under the same title counts
                // as unchanged content.
                return oldItem.title == newItem.title
            }
        }
    }
}
