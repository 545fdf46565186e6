/*
 * Builds a banner image URL from an id, with fixed platform and size query parameters.
 */
package asset

fun bannerUrl(id: String): String {
    return "https://assets.media-service.example/v2/${AssetType.Banners.part}/$id?platform=1&size=1500x1200"
}
