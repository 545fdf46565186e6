/*
 * Opens SettingActivity after PlayerScreens has started a backend and signed in, then taps through
 * to the subtitle style screen. It picks a size and a style by their visible labels and saves. The
 * result is checked on the stub backend's in-memory user record rather than on screen: the chosen
 * labels must be stored as subtitleSize "2" and subtitleStyle "3".
 */
package ir.telsano.tmk.ui.setting

import ir.telsano.tmk.R
import ir.telsano.tmk.ui.ScreenDriver.clickView
import ir.telsano.tmk.ui.ScreenDriver.settleUntil
import ir.telsano.tmk.ui.ScreenDriver.tap
import ir.telsano.tmk.ui.ScreenDriver.texts
import ir.telsano.tmk.ui.exoplayer.PlayerScreens
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import repository.StubBackend
import stubs.server.BackendStub

/** The subtitle style screen, opened from the settings as the account menu opens them. */
@RunWith(RobolectricTestRunner::class)
class SubtitleStyleScreenTest {
    @Before
    fun setUp() {
        PlayerScreens.start()
        PlayerScreens.signIn()
    }

    @After
    fun tearDown() = PlayerScreens.stop()

    @Test
    fun savesTheChosenSizeAndStyle() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val root = activity.window.decorView
        tap(activity.findViewById(R.id.tv_subtitle_settings)!!)
        // The subtitle screen's options only appear once it has opened, so the driver waits until
        // the size label is shown before clicking it.
        settleUntil(root) { "بزرگ" in texts(root) }
        clickView(root, "بزرگ")
        clickView(root, "مشکی با حاشیه سفید")
        tap(activity.findViewById(R.id.btn_save_subtitles)!!)

        val user = BackendStub.store.user(StubBackend.MOBILE)!!
        // Saving goes over the network, so the stored values are waited for until they match
        // rather than read once.
        settleUntil(root) { user.subtitleSize == "2" && user.subtitleStyle == "3" }
    }
}
