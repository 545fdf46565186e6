package ir.telsano.tmk.ui

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import app.remote.api.ApiService
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import request.body.LoginBody
import stubs.server.BackendStub
import java.util.Base64

/**
 * The stub backend plus ApiService built as the DI graph builds it, for the account tests.
 * The view models answer on the main looper, so the helpers here run it until a value arrives.
 */
class AccountBackend {
    val base: String = BackendStub.start()
    val prefs: SharedPreferenceStore
    val api: ApiService

    init {
        System.setProperty("tmk.api.url", base)
        prefs = SharedPreferenceStore(ApplicationProvider.getApplicationContext())
        prefs.setAuthToken(null)
        api = NetworkModuleTest.apiService(ApplicationProvider.getApplicationContext(), prefs)
    }

    /** Signs in with the password, as the login screen does, and keeps the token. */
    fun signIn(mobile: String = "09121234567", password: String = "secret123") {
        val encoded = Base64.getEncoder().encodeToString(password.toByteArray())
        val result = onMain { api.login(LoginBody(mobile, null, encoded)).await() }
        val ok = result as ApiResult.Ok
        prefs.setAuthToken(ok.response.header("x-auth-token"))
    }

    /** A raw request to the stub (the TV side and the bank page are not in the app). */
    fun http(method: String, path: String): String {
        val body = if (method == "POST") ByteArray(0).toRequestBody() else null
        val request = Request.Builder().url(base + path).method(method, body).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    fun stop() {
        System.clearProperty("tmk.api.url")
        BackendStub.stop()
    }

    companion object {
        /** Runs [block] on the main dispatcher and the main looper until it ends. */
        fun <T> onMain(block: suspend () -> T): T {
            var done = false
            var value: T? = null
            CoroutineScope(Dispatchers.Main).launch {
                value = block()
                done = true
            }
            waitFor { done }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

        /** Runs the main looper until [liveData] holds a value other than [old]. */
        fun <T> next(liveData: LiveData<T>, old: T? = liveData.value): T {
            waitFor { liveData.value != null && liveData.value !== old }
            return liveData.value!!
        }

        private fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "no answer within 10 s" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
        }
    }
}
