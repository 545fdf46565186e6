package ir.telsano.tmk

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendStub
import java.time.Duration

/** Every activity the manifest registers starts through the app's DI and loads from the backend. */
@RunWith(RobolectricTestRunner::class)
class ScreensStartTest {

    @Test
    fun everyRegisteredScreenStarts() {
        val context = ApplicationProvider.getApplicationContext<AppTamashakhoneh>()
        val screens = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities!!
            .map { it.name }
        val failures = screens.mapNotNull { name ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Activity>
            // the ids the detail screens read; a title, series and cast the stub backend holds
            val intent = Intent(context, type).putExtra("movieId", 101).putExtra("seriesId", 201)
                .putExtra("castId", 1).putExtra("CATEGORY_PAGE_TYPE", 1)
            runCatching {
                val controller = Robolectric.buildActivity(type, intent).setup()
                repeat(10) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(20)
                }
                controller.pause().stop().destroy()
            }.exceptionOrNull()?.let { "$name: $it" }
        }
        assertEquals(emptyList<String>(), failures)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val base = BackendStub.start()
            System.setProperty("tmk.api.url", base)
            System.setProperty("tmk.search.url", base)
            System.setProperty("tmk.assets.url", base + "assets/")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            BackendStub.stop()
            System.clearProperty("tmk.api.url")
            System.clearProperty("tmk.search.url")
            System.clearProperty("tmk.assets.url")
        }
    }
}
