/*
 * Feeds SmsBroadcastReceiver hand-built SMS retriever intents and records what reaches its
 * listener. deliver() builds each intent with a Status and an optional message, then calls
 * onReceive directly, so no broadcast is actually sent. The received list and the timedOut flag
 * hold the listener's calls for the assertions. They start empty in each test because JUnit
 * creates a new instance for every test.
 */
package ir.telsano.tmk.ui.auth

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sms.SmsBroadcastReceiver

/** J9: the SMS retriever's broadcast hands the screen the code alone. */
@RunWith(RobolectricTestRunner::class)
class SmsBroadcastReceiverTest {
    /**
     * The entries are nullable because the receiver reports a message with no code as null.
     */
    private val received = mutableListOf<String?>()
    private var timedOut = false
    private val receiver = SmsBroadcastReceiver().apply {
        setListener(object : SmsBroadcastReceiver.Listener {
            override fun onSmsReceived(sms: String?) { received += sms }
            override fun onTimeout() { timedOut = true }
        })
    }

    /**
     * The message is put only when given, so a timeout intent carries the status alone.
     */
    private fun deliver(status: Int, message: String? = null) {
        val intent = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
        message?.let { intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, it) }
        receiver.onReceive(ApplicationProvider.getApplicationContext(), intent)
    }

    @Test
    fun aRetrievedSmsGivesItsCodeWithoutTheAppHash() {
        // The message holds a prefix, a six-digit code and a trailing hash on the second line.
        // Only the six digits may reach the listener.
        deliver(CommonStatusCodes.SUCCESS, "<#> 483920 is your login code\nFA+9qCX9VSu")

        assertEquals(listOf<String?>("483920"), received)
    }

    @Test
    fun aMessageWithoutACodeGivesNull() {
        deliver(CommonStatusCodes.SUCCESS, "welcome")

        // The listener is still called when no code is found, with null.
        assertEquals(listOf<String?>(null), received)
    }

    @Test
    fun aTimeoutIsPassedOnAndGivesNoCode() {
        deliver(CommonStatusCodes.TIMEOUT)

        assertTrue(timedOut)
        assertTrue(received.isEmpty())
    }

    @Test
    fun otherBroadcastsAreIgnored() {
        // An intent with another action and no status extra must trigger neither callback.
        receiver.onReceive(ApplicationProvider.getApplicationContext(), Intent("other"))

        assertTrue(received.isEmpty())
        assertEquals(false, timedOut)
    }
}
