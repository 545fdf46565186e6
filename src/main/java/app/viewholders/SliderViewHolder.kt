/*
 * Converts media items into slider entries and passes them to an ImageSlider. The holder registers
 * itself as the slider's click listener and forwards each clicked url to the optional callback.
 * Clicks reach the callback only after bindSlides has registered the holder.
 */
package app.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.MediaItem
import app.utils.AppUtils
import ir.telsano.tmk.utils.imageslider.ImageSlider
import mg.SliderItem
import ui.binding.ItemSliderBinding

class SliderViewHolder(parent: View,
                       private val itemClick: ((url: String) -> Unit)?
                       ) : RecyclerView.ViewHolder(parent),
        ImageSlider.OnItemClickListener {
    private val binding = ItemSliderBinding.bind(parent)
    fun bindSlides(items: List<MediaItem>) {
        val slideItem = mutableListOf<SliderItem>()
        for (it in items.indices){
            // Chooses the path segment for the logo URL: "series" when seriesID is set, otherwise
            // "movies".
            val type = if (items[it].seriesID != null) "series" else "movies"
            // Items without an id are not shown
            if (items[it].id != null) {
                val slider = SliderItem(
                        image =items[it].imagePath,
                        url = items[it].url.toString(),
                        nameFa =items[it].titleFa,
                        textColor = (items[it].movieID ?: items[it].seriesID)?.let { mediaId -> AppUtils.buildLogoUrl(type, mediaId) },
                        nameEn = items[it].titleEn,
                        id =items[it].id.toString(),
                        productCategoryId = items[it].subtitleFa,
                )
                slideItem.add(slider)
            }
        }

        with(binding) {
            imageSlider.setSlides(slideItem.toList(),null)
            imageSlider.setOnClick(this@SliderViewHolder)
        }
    }

    override fun onItemClick(url: String) {
        // With a null callback, clicks are ignored.
        itemClick?.invoke(url)
    }
}
