/*
 * Drives SettingActivity on AccountBackend. The tests cover the active-devices list with two
 * sessions, removing another device's session, trying to delete this device's stale session and
 * then removing the other one, and navigating to the change-password screen. Rows are deleted by
 * tapping their delete layout. Outcomes are checked on the list's adapter and through
 * getUserSessions on the backend.
 */
package ir.telsano.tmk.ui.setting

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.adapters.StatusAdapter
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
import org.robolectric.Shadows.shadowOf

/** The settings screen as the account menu opens it, signed in on the stub backend. */
@RunWith(RobolectricTestRunner::class)
class SettingScreenTest {
    private val backend = AccountBackend()

    @After
    fun stop() = backend.stop()

    /**
     * Builds and starts the activity, then settles its views before the caller taps anything.
     */
    private fun openSettings(): SettingActivity =
        Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { settle(it.window.decorView) }

    /** Active devices listing another device, then this one. */
    private fun openActiveDevicesOfTwo(): Pair<SettingActivity, RecyclerView> {
        // Two sign-ins leave two sessions, so the list shows this device and one other.
        backend.signIn()
        backend.signIn()
        val activity = openSettings()
        tap(activity.findViewById<View>(R.id.tv_active_devices)!!)
        val list = activity.window.decorView.findViewById<RecyclerView>(R.id.recycler_view_active_session)!!
        settleUntil(activity.window.decorView) { list.childCount == 2 }
        return activity to list
    }

    @Test
    fun anotherDeviceIsRemovedFromActiveDevices() {
        val (activity, list) = openActiveDevicesOfTwo()
        val root = activity.window.decorView
        // Picks the row whose isYou is not true, so a null isYou also counts as another device.
        val other = (list.adapter as StatusAdapter).currentList.indexOfFirst { it.isYou != true }
        tap(list.findViewHolderForAdapterPosition(other)!!.itemView.findViewById<View>(R.id.relative_layout_delete)!!)

        settleUntil(root) { list.childCount == 1 }
        val sessions = (onMain { backend.api.getUserSessions().await() } as ApiResult.Ok).body.list!!
        // Only this device's session remains on the backend.
        assertEquals(listOf(true), sessions.map { it.isYou })
    }

    @Test
    fun afterAFailedDeleteOfThisDeviceAnotherDeviceIsStillRemoved() {
        val (activity, list) = openActiveDevicesOfTwo()
        val root = activity.window.decorView
        val rows = (list.adapter as StatusAdapter).currentList.toList()
        val you = rows.indexOfFirst { it.isYou == true }
        // The position must be bound, or findViewHolderForAdapterPosition returns null and the !!
        // throws.
        fun delete(position: Int) = tap(list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.relative_layout_delete)!!)

        // this device's listed session ends meanwhile and the device signs in again, so deleting its row fails
        onMain { backend.api.deleteUserSession(rows[you].id!!).await() }
        backend.signIn()
        delete(you)
        settle(root)
        // With two rows, 1 - you is the other row's position.
        delete(1 - you)

        // Ends the wait on one remaining row or on the activity finishing, so a failure that
        // closes the screen is still caught by the asserts below.
        settleUntil(root) { list.childCount == 1 || activity.isFinishing }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // The other device's row is gone, and this device's original row is still listed.
        assertEquals(listOf(rows[you].id), (list.adapter as StatusAdapter).currentList.map { it.id })
    }

    @Test
    fun theChangePasswordRowOpensItsScreen() {
        backend.signIn()
        val activity = openSettings()

        tap(activity.findViewById<View>(R.id.tv_change_password)!!)

        // The nav host's current destination becomes newPasswordFragment.
        assertEquals(R.id.newPasswordFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }
}
