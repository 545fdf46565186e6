package types

/** Row kinds of the home list; HomeAdapter uses each ordinal as its view type. */
enum class HomeViewType {
    FreeTmkView,
    Slider,
    ItemBanner,
    Category,
    FullBanner,
    Unknown,
}
