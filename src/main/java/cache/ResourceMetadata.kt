/*
 * Metadata naming an Android resource by package, id and density.
 */
package cache

class ResourceMetadata(
    private val packageName: String,
    private val resId: Int,
    private val density: Int
) : CacheEntry.Metadata() {
    fun getDensity(): Int {
        return density
    }
}
