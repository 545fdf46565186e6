package enums

/** What a tapped poster or banner stands for; list click callbacks route on it. */
enum class BannerType {
    Movie,
    Series,
    Banner,
}
