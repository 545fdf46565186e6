package ir.telsano.tmk.ui.main

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModule
import app.prefs.SharedPreferenceStore
import app.remote.api.ApiService
import app.remote.api.SearchApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import repository.LoginRepository
import stubs.server.BackendStub

/**
 * The stub backend started in-process, with ApiService and SearchApi built by NetworkModule against
 * it (tmk.api.url, tmk.search.url), as the component builds them.
 */
class MainTabsBackend {
    val context: Context = ApplicationProvider.getApplicationContext()
    val prefs = SharedPreferenceStore(context)
    val api: ApiService
    val searchApi: SearchApi

    init {
        val base = BackendStub.start()
        System.setProperty("tmk.api.url", base)
        System.setProperty("tmk.search.url", base)
        val module = NetworkModule()
        val client = module.provideOkHttpClient(module.provideHttpLoggingInterceptor(), context, prefs)
        val gson = module.provideGsonConverterFactory(module.provideGson())
        api = module.provideAppService(module.provideApiRetrofit(client, gson))
        searchApi = module.provideSearchService(module.provideSearchiaRetrofit(client, gson))
    }

    /** Signs the first stub user in; the token lands in [prefs]. */
    fun login() = runBlocking {
        LoginRepository(api, prefs).loginUser(PASSWORD, MOBILE)
    }

    fun stop() {
        System.clearProperty("tmk.api.url")
        System.clearProperty("tmk.search.url")
        BackendStub.stop()
    }

    companion object {
        const val MOBILE = "09121234567"
        /** The app sends passwords Base64-encoded. */
        val PASSWORD: String = java.util.Base64.getEncoder().encodeToString("secret123".toByteArray())

        /** Runs the main looper (where viewModelScope resumes) until [done] holds, or fails after 10 s. */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(10)
            }
            fail("timed out")
        }
    }
}
