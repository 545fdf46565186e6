/*
 * Checks HttpErrorHandler and ErrorMessageMapper under Robolectric, reading started activities and
 * toasts through shadows. HttpErrorHandler with 401 starts LoginActivity from the given context
 * with startPage "not_auth" and toasts the message, while a 500 only toasts. ErrorMessageMapper
 * turns a missing host and unparseable JSON into app string resources. For other exceptions it
 * toasts the exception's message and returns an empty string.
 */
package ir.telsano.tmk.utils.network

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParseException
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class HttpErrorHandlerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun unauthorizedOpensLoginTaggedNotAuthAndShowsTheMessage() {
        // Callers hand over their activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The activity serves as the context, so the login screen is started from it and is read
        // back from its shadow.
        HttpErrorHandler(401, "expired", activity).handle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        assertEquals("not_auth", started.getStringExtra("startPage"))
        assertEquals("expired", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun otherCodesOnlyShowTheMessage() {
        // Given the application context; finding no started activity on it shows that a 500 causes
        // no login navigation.
        HttpErrorHandler(500, "server down", app).handle()

        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("server down", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun networkFailuresAndUnreadableAnswersMapToTheirMessages() {
        assertEquals(app.getString(R.string.connection_time_out),
            ErrorMessageMapper(UnknownHostException("host"), app).resolveMessage())
        assertEquals(app.getString(R.string.server_error_not_match),
            ErrorMessageMapper(JsonParseException("bad"), app).resolveMessage())
    }

    @Test
    fun anyOtherErrorIsToastedByTheMapperWhichReturnsNothing() {
        // Here the mapper shows the exception's message itself as a toast and returns an empty
        // string.
        assertEquals("", ErrorMessageMapper(IllegalStateException("boom"), app).resolveMessage())
        assertEquals("boom", ShadowToast.getTextOfLatestToast())
    }
}
