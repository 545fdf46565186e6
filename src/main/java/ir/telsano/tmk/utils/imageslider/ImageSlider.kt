/*
 * Fills the frame with a ViewPager2 whose inner adapter reads the slides list and the current
 * scaleType. setSlides refills the list and notifies the adapter. The adapter then binds each
 * page's ImageView by loading the slide image with Glide and routing its click to whatever
 * listener is set at that moment.
 */
package ir.telsano.tmk.utils.imageslider

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import mg.SliderItem

/**
 * A horizontal pager of slide images; a tap on a slide reports its url.
 */
class ImageSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnItemClickListener {
        fun onItemClick(url: String)
    }

    private val pager = ViewPager2(context)
    private val slides = ArrayList<SliderItem>()
    /**
     * Applied at bind time, so a change reaches only pages bound after it.
     */
    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    private var listener: OnItemClickListener? = null

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.adapter = SlideAdapter()
    }

    /** Replaces the slides; a null [scaleType] keeps the current one. */
    fun setSlides(items: List<SliderItem>, scaleType: ImageView.ScaleType?) {
        scaleType?.let { this.scaleType = it }
        slides.clear()
        slides.addAll(items)
        // A full rebind, so every page picks up the new images and any new scale type.
        pager.adapter?.notifyDataSetChanged()
    }

    fun setOnClick(listener: OnItemClickListener?) {
        this.listener = listener
    }

    private inner class SlideAdapter : RecyclerView.Adapter<SlideHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideHolder {
            // Each page is a bare ImageView set to match_parent both ways, because ViewPager2
            // requires pages that fill it.
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            return SlideHolder(image)
        }

        override fun getItemCount(): Int = slides.size

        override fun onBindViewHolder(holder: SlideHolder, position: Int) {
            val slide = slides[position]
            holder.image.scaleType = scaleType
            Glide.with(holder.image).load(slide.image).into(holder.image)
            // The listener is read when the click happens, so setOnClick after binding still takes
            // effect; a slide with a null url reports an empty string.
            holder.image.setOnClickListener { listener?.onItemClick(slide.url.orEmpty()) }
        }
    }

    private class SlideHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
