/*
 * Pairs each asset kind with the lowercase path segment that URL builders insert.
 */
package asset

enum class AssetType(val part: String) {
    Movies("movies"),
    Seasons("seasons"),
    Series("series"),
    Casts("casts"),
    Banners("banners"),
    Screenshot("screenshot"),
    Avatars("avatars"),
    AgeRange("agerange")
}
