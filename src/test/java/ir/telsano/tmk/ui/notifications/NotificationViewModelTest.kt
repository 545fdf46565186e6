package ir.telsano.tmk.ui.notifications

import ir.telsano.tmk.ui.AccountBackend
import ir.telsano.tmk.utils.network.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.NotificationRepository
import repository.ProfileRepository

/** The notifications inbox, fetched in pages of ten as the screen asks for them. */
@RunWith(RobolectricTestRunner::class)
class NotificationViewModelTest {
    private lateinit var backend: AccountBackend
    private lateinit var viewModel: NotificationViewModel

    @Before
    fun setUp() {
        backend = AccountBackend()
        viewModel = NotificationViewModel(NotificationRepository(backend.api), ProfileRepository(backend.api, backend.prefs))
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun pagesOfTenFollowEachOther() {
        viewModel.fetchNotifications(10, 1)
        val first = AccountBackend.next(viewModel.notificationsLiveData)
        viewModel.fetchNotifications(10, 2)
        val second = AccountBackend.next(viewModel.notificationsLiveData, first)

        val page1 = (first as ApiResult.Ok).body.items!!
        val page2 = (second as ApiResult.Ok).body.items!!
        assertEquals(10, page1.size)
        assertEquals(2, page2.size)
        assertTrue(page1.map { it.title }.intersect(page2.map { it.title }.toSet()).isEmpty())
    }

    @Test
    fun castLinksAskForSignInOnlyWithoutAToken() {
        assertFalse(viewModel.isProfileReady())
        backend.signIn()
        assertTrue(viewModel.isProfileReady())
    }
}
