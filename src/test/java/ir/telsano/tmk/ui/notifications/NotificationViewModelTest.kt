/*
 * Tests NotificationViewModel and NotificationActivity on an AccountBackend built fresh in setUp.
 * The tests cover paging through the inbox, whether the profile counts as ready before and after
 * sign-in, and how a movie notification's url becomes a MovieDetailActivity start. Results are
 * read with AccountBackend.next on the view model's LiveData. When two fetches feed the same
 * LiveData, the second read is given the first result.
 */
package ir.telsano.tmk.ui.notifications

import com.google.gson.JsonObject
import ir.telsano.tmk.ui.AccountBackend
import ir.telsano.tmk.ui.ScreenDriver
import ir.telsano.tmk.ui.movieDetails.MovieDetailActivity
import ir.telsano.tmk.utils.network.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.NotificationRepository
import repository.ProfileRepository
import stubs.server.BackendStub

/** The notifications inbox, fetched in pages of ten as the screen asks for them. */
@RunWith(RobolectricTestRunner::class)
class NotificationViewModelTest {
    private lateinit var backend: AccountBackend
    private lateinit var viewModel: NotificationViewModel

    @Before
    fun setUp() {
        backend = AccountBackend()
        // Both repositories share the backend's api, and ProfileRepository also gets its prefs,
        // which signIn fills.
        viewModel = NotificationViewModel(NotificationRepository(backend.api), ProfileRepository(backend.api, backend.prefs))
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun pagesOfTenFollowEachOther() {
        viewModel.fetchNotifications(10, 1)
        val first = AccountBackend.next(viewModel.notificationsLiveData)
        viewModel.fetchNotifications(10, 2)
        // Passes the first page's result, because the same LiveData carries both pages.
        val second = AccountBackend.next(viewModel.notificationsLiveData, first)

        val page1 = (first as ApiResult.Ok).body.items!!
        val page2 = (second as ApiResult.Ok).body.items!!
        assertEquals(10, page1.size)
        // With a page size of 10, the assertions imply 12 notifications: 10 on page 1 and the
        // remaining 2 on page 2.
        assertEquals(2, page2.size)
        // No title appears on both pages, so page 2 does not repeat entries from page 1.
        assertTrue(page1.map { it.title }.intersect(page2.map { it.title }.toSet()).isEmpty())
    }

    @Test
    fun castLinksAskForSignInOnlyWithoutAToken() {
        // No token is stored yet, so the profile is not ready until signIn.
        assertFalse(viewModel.isProfileReady())
        backend.signIn()
        assertTrue(viewModel.isProfileReady())
    }

    @Test
    fun aMovieLinkEndingInASlashOpensTheMovie() {
        // Appends a notification to the stub's store before the screen loads. Its url starts with
        // {base} as written and ends in a slash, yet id 102 must still be read from it.
        BackendStub.store.data.getAsJsonArray("notifications").add(JsonObject().apply {
            addProperty("title", "فیلم هفته")
            addProperty("body", "فارست گامپ را ببینید")
            addProperty("part", "movie")
            addProperty("url", "{base}/movies/102/")
            addProperty("created_date", "2024-05-13 10:00:00")
        })
        backend.signIn()
        // as the account menu opens it
        val screen = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val root = screen.window.decorView
        // Waits for the added title to appear, since the list is loaded from the backend.
        ScreenDriver.settleUntil(root) { "فیلم هفته" in ScreenDriver.texts(root) }

        ScreenDriver.clickView(root, "فیلم هفته")

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, next.component?.className)
        // The id travels as the Int extra movieId. 0 is the default read when the extra is
        // missing.
        assertEquals(102, next.getIntExtra("movieId", 0))
    }
}
