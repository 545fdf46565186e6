/*
 * Opens ProfileActivity signed in on AccountBackend and taps the avatar image. It then picks the
 * second avatar in the dialog's list and checks through the API that the user's avatar equals that
 * avatar's picUrl.
 */
package ir.telsano.tmk.ui.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.AccountBackend
import ir.telsano.tmk.ui.AccountBackend.Companion.onMain
import ir.telsano.tmk.ui.ScreenDriver.settle
import ir.telsano.tmk.ui.ScreenDriver.settleUntil
import ir.telsano.tmk.ui.ScreenDriver.tap
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The profile screen as the account menu opens it, signed in on the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    /**
     * Signs in while the test instance is built, before any activity exists, so the screen starts
     * with a session.
     */
    private val backend = AccountBackend().apply { signIn() }

    @After
    fun stop() = backend.stop()

    @Test
    fun anAvatarChosenInTheDialogIsTheProfilesAvatar() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        settle(activity.window.decorView)
        tap(activity.findViewById<View>(R.id.img_avatar)!!)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        val avatars = dialog.findViewById<RecyclerView>(R.id.recycler_avatars)!!
        // Waits until the dialog's list has at least two rows, since row 1 is tapped next.
        settleUntil(dialog) { avatars.childCount > 1 }

        tap(avatars.getChildAt(1))
        settle(activity.window.decorView)

        // Reads avatars and the user through the api via onMain. Index 1 matches the row tapped
        // only if the API lists avatars in the same order as the dialog.
        val chosen = (onMain { backend.api.getAvatars().await() } as ApiResult.Ok).body.items!![1]
        val profile = (onMain { backend.api.getUser().await() } as ApiResult.Ok).body.data!!
        assertEquals(chosen.picUrl, profile.avatar)
    }
}
