package mg

/**
 * One slide of the home slider: [image] is the picture, [url] the deep link a tap opens, and
 * [textColor] carries the title logo's URL (see SliderViewHolder).
 */
data class SliderItem(
    val image: String? = null,
    val url: String? = null,
    val nameFa: String? = null,
    val textColor: String? = null,
    val nameEn: String? = null,
    val id: String? = null,
    val productCategoryId: String? = null,
)
