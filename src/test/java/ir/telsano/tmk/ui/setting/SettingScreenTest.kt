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

/** The settings screen as the account menu opens it, signed in on the stub backend. */
@RunWith(RobolectricTestRunner::class)
class SettingScreenTest {
    private val backend = AccountBackend()

    @After
    fun stop() = backend.stop()

    private fun openSettings(): SettingActivity =
        Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { settle(it.window.decorView) }

    @Test
    fun anotherDeviceIsRemovedFromActiveDevices() {
        // another device, then this one
        backend.signIn()
        backend.signIn()
        val activity = openSettings()
        val root = activity.window.decorView

        tap(activity.findViewById<View>(R.id.tv_active_devices)!!)
        val list = root.findViewById<RecyclerView>(R.id.recycler_view_active_session)!!
        settleUntil(root) { list.childCount == 2 }
        val other = (list.adapter as StatusAdapter).currentList.indexOfFirst { it.isYou != true }
        tap(list.findViewHolderForAdapterPosition(other)!!.itemView.findViewById<View>(R.id.relative_layout_delete)!!)

        settleUntil(root) { list.childCount == 1 }
        val sessions = (onMain { backend.api.getUserSessions().await() } as ApiResult.Ok).body.list!!
        assertEquals(listOf(true), sessions.map { it.isYou })
    }

    @Test
    fun theChangePasswordRowOpensItsScreen() {
        backend.signIn()
        val activity = openSettings()

        tap(activity.findViewById<View>(R.id.tv_change_password)!!)

        assertEquals(R.id.newPasswordFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }
}
