/*
 * Glide transformation that blurs a bitmap cheaply. It shrinks the source by SAMPLING, runs PASSES
 * rounds of a separable box blur over the packed ARGB pixels, and returns the small result taken
 * from Glide's pool. equals, hashCode and updateDiskCacheKey all depend on ID and the screen
 * density, so Glide's caches treat two instances at the same density as the same transformation.
 */
package transformation

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the image (the soft backdrops behind avatars and cast photos): the bitmap is scaled down
 * and box-blurred, and the view scales it back up.
 */
class ImageTransformation(context: Context) : BitmapTransformation() {

    /**
     * Scales the blur radius so it covers about the same physical size on any screen.
     */
    private val density = context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // For example, a 1080×720 source becomes 270×180; the floor of 1 keeps a tiny image from
        // reaching zero width or height.
        val width = (toTransform.width / SAMPLING).coerceAtLeast(1)
        val height = (toTransform.height / SAMPLING).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(toTransform, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        // At density 2.0 this gives 12 × 2 / 4 = 6 pixels in the small bitmap, which is about 24
        // pixels at full size.
        val radius = (RADIUS_DP * density / SAMPLING).toInt().coerceAtLeast(1)
        // Each pass blurs horizontally and then vertically; repeating the box blur gives a
        // smoother falloff than a single pass.
        repeat(PASSES) {
            boxBlur(pixels, width, height, radius, horizontal = true)
            boxBlur(pixels, width, height, radius, horizontal = false)
        }
        // The output is width×height, not outWidth×outHeight, and the view scales it back up.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        // createScaledBitmap can return the source itself when the size is unchanged, as with a
        // 1×1 image, and that bitmap must not be recycled here.
        if (small !== toTransform) small.recycle()
        return result
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        // Copy of the current row or column, so each average reads unblurred neighbours instead of
        // values already written in this line.
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[index(l, i, width, horizontal)]
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                // The window is clipped at the ends and n counts only the pixels inside it. With
                // radius 6, pixel 0 averages pixels 0 to 6, so n is 7, and no index goes out of
                // range.
                val from = (i - radius).coerceAtLeast(0)
                val to = (i + radius).coerceAtMost(length - 1)
                for (k in from..to) {
                    val c = line[k]
                    // ushr keeps alpha non-negative, while the other channels are shifted and
                    // masked to 8 bits.
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                }
                val n = to - from + 1
                // Each channel average is at most 255, so the four values repack into 32 bits
                // without overlapping.
                pixels[index(l, i, width, horizontal)] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    /**
     * Row-major index: in horizontal mode line is the row, otherwise line is the column and i is
     * the row.
     */
    private fun index(line: Int, i: Int, width: Int, horizontal: Boolean) =
        if (horizontal) line * width + i else i * width + line

    override fun equals(other: Any?) = other is ImageTransformation && other.density == density

    override fun hashCode() = ID.hashCode() + density.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + density).toByteArray(Charsets.UTF_8))
    }

    private companion object {
        const val ID = "transformation.ImageTransformation"
        const val SAMPLING = 4
        const val RADIUS_DP = 12f
        const val PASSES = 2
    }
}
