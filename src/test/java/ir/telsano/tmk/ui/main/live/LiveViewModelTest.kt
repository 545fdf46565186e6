/*
 * Checks LiveViewModel's channel groups and its login check against the stub backend that each
 * test builds through MainTabsBackend and tearDown stops. The channel state starts as Loading, and
 * waitFor idles the main looper until it changes.
 */
package ir.telsano.tmk.ui.main.live

import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.ui.main.MainTabsBackend
import ir.telsano.tmk.ui.main.MainTabsBackend.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.LiveRepository
import repository.ProfileRepository

@RunWith(RobolectricTestRunner::class)
class LiveViewModelTest {
    private val backend = MainTabsBackend()
    private val viewModel = LiveViewModel(LiveRepository(backend.api), ProfileRepository(backend.api, backend.prefs))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun channelGroupsArriveWithTheirWebPageLinks() {
        assertTrue(viewModel.getChannelsState() is UiState.Loading)

        viewModel.loadFamChannels()
        waitFor { viewModel.getChannelsState() !is UiState.Loading }

        val groups = (viewModel.getChannelsState() as UiState.Success).data
        assertTrue(groups.isNotEmpty())
        // Every channel in every group must carry a url2, the link used for its web page.
        assertTrue(groups.flatMap { it.channels.orEmpty() }.all { !it.url2.isNullOrEmpty() })
    }

    @Test
    fun channelsOpenOnlyForASignedInUser() {
        // isLoggedIn follows the stored token: false before backend.login and true right after,
        // with no reload of the view model.
        assertFalse(viewModel.isLoggedIn())
        backend.login()
        assertTrue(viewModel.isLoggedIn())
    }
}
