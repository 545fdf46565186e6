/*
 * Shows a list of image strings as rounded images, each loaded into a screenshot item by
 * AppUtils.loadRoundedImage.
 */
package app.episodes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.utils.AppUtils
import ui.binding.ItemScreenShotsBinding

class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
    private val items = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder = ImageViewHolder(
        ItemScreenShotsBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    )

    /**
     * Replaces the whole list by copying the given elements into its own list, then redraws every
     * row because no diff is computed.
     */
    fun setImages(images: List<String>) {
        items.clear()
        items.addAll(images)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int  = items.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) =
        holder.bindImage(items[position])

    class ImageViewHolder(parent: View) : RecyclerView.ViewHolder(parent){
        // The binding is attached once per holder to the inflated item root, so bindImage only has
        // to change the image.
        private val binding = ItemScreenShotsBinding.bind(parent)
        fun bindImage(image: String) {
            AppUtils.loadRoundedImage(image,binding.ivBackground,true)
        }
    }
}
