package ir.telsano.tmk.ui.auth

import android.content.Context
import android.os.Looper
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import app.remote.api.ApiService
import org.robolectric.Shadows.shadowOf
import repository.LoginRepository
import repository.ProfileRepository
import repository.UserRepository
import stubs.server.BackendStub

/**
 * The auth screens' repositories built as RepositoryModule builds them, against a fresh stub
 * backend named by tmk.api.url.
 */
class AuthBackend {
    val context: Context = ApplicationProvider.getApplicationContext()
    val prefs = SharedPreferenceStore(context)
    val api: ApiService
    val loginRepository: LoginRepository
    val userRepository: UserRepository
    val profileRepository: ProfileRepository

    init {
        System.setProperty("tmk.api.url", BackendStub.start())
        prefs.setAuthToken(null)
        api = NetworkModuleTest.apiService(context, prefs)
        loginRepository = LoginRepository(api, prefs)
        userRepository = UserRepository(api, prefs)
        profileRepository = ProfileRepository(api, prefs)
    }

    fun stop() {
        BackendStub.stop()
        System.clearProperty("tmk.api.url")
    }

    companion object {
        const val USER = "09121234567"
        const val USER_PASSWORD = "secret123"
        const val NEW_NUMBER = "09187654321"

        /** The password as the screens send it (AppUtils.encodeBase64). */
        fun encoded(password: String): String = Base64.encodeToString(password.toByteArray(), Base64.DEFAULT)
    }
}

/**
 * Runs the main looper until [liveData] holds a value (the view models publish on the main thread
 * after the network answer), then returns it.
 */
fun <T> awaitValue(liveData: LiveData<T>, timeoutMs: Long = 10_000): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (liveData.value == null) {
        check(System.currentTimeMillis() < end) { "no value within $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return liveData.value!!
}
