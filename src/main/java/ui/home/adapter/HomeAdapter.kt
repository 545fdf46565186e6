/*
 * Builds the home screen from a fixed list of FirstData sections. Each section's type string, and
 * for banners its style type, maps to a HomeViewType ordinal. getItemViewType, onCreateViewHolder
 * and onBindViewHolder must agree: the first picks the ordinal, the second inflates the matching
 * holder, and the third repeats the same string tests and casts the holder. The click callbacks
 * from the constructor are handed to holders when they are created. Sections that match no rule
 * get a placeholder row, and nothing is bound to it.
 */
package ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.Category
import app.model.CategoryBundle
import app.model.FirstData
import app.model.MediaItem
import app.viewholders.HorizontalListHolder
import app.viewholders.KidsViewHolder
import app.viewholders.PlaceholderViewHolder
import app.viewholders.SliderViewHolder
import ir.telsano.tmk.ui.main.home.viewHolder.CategoryItemViewHolder
import ir.telsano.tmk.ui.main.home.viewHolder.FullBannerViewHolder
import enums.BannerType
import types.HomeViewType
import ui.binding.BannerRcBinding
import ui.binding.ImageListBinding
import ui.binding.ItemSliderBinding
import ui.binding.ItemUnknownBinding
import ui.binding.ViewFreeTmkBinding

class HomeAdapter(
    private val data: List<FirstData>,
    private val itemClick: (MediaItem, BannerType, Int?) -> Unit,
    private val sliderOnClick: (String) -> Unit,
    private val categoryClick: (Category) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        // Tests run in order and compare strings exactly and case-sensitively. For example, type
        // "banner" with style "long" gives FullBanner, while a null style or "FULL" falls through
        // to Unknown.
        return when {
            data[position].type == "FREE_TMK" -> HomeViewType.FreeTmkView.ordinal

            data[position].type == "banner" && data[position].data?.style?.type == "full" -> HomeViewType.Slider.ordinal

            data[position].type == "banner" && data[position].data?.style?.type == "item" -> HomeViewType.ItemBanner.ordinal

            data[position].type == "category" -> HomeViewType.Category.ordinal

            data[position].type == "banner" && data[position].data?.style?.type == "long" -> HomeViewType.FullBanner.ordinal

            else -> HomeViewType.Unknown.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These conditions must mirror getItemViewType. If they differ, a cast below throws
        // ClassCastException. Unknown sections match no branch and are left unbound.
        when {
            data[position].type == "FREE_TMK" -> {
                val kid = holder as KidsViewHolder
                kid.bind()
            }

            data[position].type == "banner" && data[position].data?.style?.type == "full" -> {
                val slider = holder as SliderViewHolder
                val items = data[position].data?.items
                // Null items skip binding, so a recycled slider keeps the slides it was given
                // earlier.
                if (items != null)
                    slider.bindSlides(items)
            }

            data[position].type == "banner" && data[position].data?.style?.type == "item" -> {
                val horizontal = holder as HorizontalListHolder
                val items = data[position].data?.items
                if (items != null)
                    horizontal.submitItems(items)
            }

            data[position].type == "category" -> {
                val category = holder as CategoryItemViewHolder
                // Category rows receive the whole CategoryBundle, not only its items.
                val categories: CategoryBundle? = data[position].data
                if (categories != null) {
                    category.bind(categories)
                }
            }

            data[position].type == "banner" && data[position].data?.style?.type == "long" -> {
                val long = holder as FullBannerViewHolder
                val items = data[position].data?.items
                if (items != null)
                    long.bind(items)
            }
        }
    }

    /**
     * Dispatches on the ordinal from getItemViewType. ItemBanner and FullBanner inflate the same
     * BannerRcBinding layout but get different holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == HomeViewType.FreeTmkView.ordinal -> {
                val view = ViewFreeTmkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
               KidsViewHolder(view.root)
            }

            viewType == HomeViewType.Slider.ordinal -> {
                val view = ItemSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SliderViewHolder(
                    view.root,
                    sliderOnClick
                )
            }

            viewType == HomeViewType.ItemBanner.ordinal -> {
                val view = BannerRcBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HorizontalListHolder(
                    view.root,
                    itemClick
                )
            }

            viewType == HomeViewType.Category.ordinal -> {
                val view = ImageListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Only the category holder receives both itemClick and categoryClick.
                CategoryItemViewHolder(
                    view.root,
                    itemClick,
                    categoryClick
                )
            }

            viewType == HomeViewType.FullBanner.ordinal -> {
                val view = BannerRcBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FullBannerViewHolder(
                    view.root,
                    itemClick
                )
            }

            else -> {
                val view = ItemUnknownBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Covers Unknown and any ordinal not matched above, and it is never bound.
                PlaceholderViewHolder(view.root)
            }
        }
    }

}
