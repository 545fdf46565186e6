/*
 * Pins the output of the AppUtils text and address helpers for fixed inputs. Robolectric runs the
 * tests and supplies the context that the address builders take. The only shared state is the
 * tmk.assets.url property: one test sets it, and it is cleared after each test, so tests running
 * without it see the default host.
 */
package app.utils

import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    @After
    fun clearSettings() {
        System.clearProperty("tmk.assets.url")
    }

    @Test
    fun subtitleColoursFromTheConfigBecomeArgbHex() {
        // The alpha moves to the front. For 0.5, half of 255 gives 127, that is 7f, followed by
        // ff, 00 and 80 for red, green and blue.
        assertEquals("#7fff0080", AppUtils.rgbaToHex("(255, 0, 128, 0.5)"))
        assertEquals("#ff000000", AppUtils.rgbaToHex("(0, 0, 0, 1)"))
        assertEquals("", AppUtils.rgbaToHex(null))
    }

    @Test
    fun pricesAreGroupedAndOtherTextIsKept() {
        // Fixes the grouping separator to a comma, whatever the machine's locale is.
        Locale.setDefault(Locale.US)
        assertEquals("1,250,000", AppUtils.formatPrice("1250000"))
        assertEquals("free", AppUtils.formatPrice("free"))
    }

    @Test
    fun serverTimesShowTheirDateOnly() {
        assertEquals("2024-03-09", AppUtils.formatDate("2024-03-09 18:45:10"))
        assertEquals("", AppUtils.formatDate("09/03/2024"))
    }

    @Test
    fun imageIdsAreEncodedFromTheirSortedDigits() {
        // 312 and 213 share the digits 1, 2, 3, which map to 5, 0, 1.
        assertEquals("501", AppUtils.mapDigits(312))
        assertEquals("501", AppUtils.mapDigits(213))
    }

    @Test
    fun imageAddressesUseTheConfiguredHost() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals(
            "https://asset.media-app.example/movies/12?size=216x332",
            AppUtils.buildPosterUrl(context, "12", "movies")
        )
        // From here on, the configured host replaces the default one. The id 312 becomes 501 in
        // the path, as mapDigits gives above.
        System.setProperty("tmk.assets.url", "http://127.0.0.1:8080/assets/")
        assertEquals(
            "http://127.0.0.1:8080/assets/banners/501?size=1920x450",
            AppUtils.buildBannerUrl(context, 312, "banners")
        )
        assertEquals("http://127.0.0.1:8080/assets/casts/7", AppUtils.buildTypedAssetUrl("casts", "7"))
    }

    @Test
    fun bitratesMapToTheirVideoHeight() {
        assertEquals(720, AppUtils.getQualityHeight(1536000))
        assertEquals(0, AppUtils.getQualityHeight(1000))
    }
}
