package repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import app.remote.api.ApiService
import stubs.server.BackendStub

/**
 * The stub backend started in-process, with ApiService built by NetworkModule against it (tmk.api.url).
 */
class StubBackend {
    val context: Context = ApplicationProvider.getApplicationContext()
    val prefs = SharedPreferenceStore(context)
    val api: ApiService

    init {
        System.setProperty("tmk.api.url", BackendStub.start())
        api = NetworkModuleTest.apiService(context, prefs)
    }

    fun stop() {
        System.clearProperty("tmk.api.url")
        BackendStub.stop()
    }

    companion object {
        const val MOBILE = "09121234567"
        /** The app sends passwords Base64-encoded. */
        val PASSWORD: String = java.util.Base64.getEncoder().encodeToString("secret123".toByteArray())
    }
}
