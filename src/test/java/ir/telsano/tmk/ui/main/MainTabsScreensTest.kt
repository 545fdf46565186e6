/*
 * Drives the real screens of the main tabs under Robolectric, signed in against the in-process
 * stub backend, and checks what each tap shows or which screen it starts. signIn starts
 * BackendStub and points the api, search and assets URL properties at it. It then logs the stub
 * user in, so the auth token is stored before any activity is built. stop clears the token, stops
 * the stub and removes the properties. Screens are built with Robolectric.buildActivity and driven
 * through ScreenDriver taps and text clicks. Each is settled until the expected texts or item
 * counts appear, and started screens are read back from the intents the activity recorded.
 */
package ir.telsano.tmk.ui.main

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import app.remote.api.ApiService
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.telsano.tmk.AppTamashakhoneh
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.ScreenDriver
import ir.telsano.tmk.ui.ScreenDriver.clickText
import ir.telsano.tmk.ui.ScreenDriver.clickView
import ir.telsano.tmk.ui.ScreenDriver.settle
import ir.telsano.tmk.ui.ScreenDriver.settleUntil
import ir.telsano.tmk.ui.ScreenDriver.texts
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.main.category.categoryItems.CategoryItemActivity
import ir.telsano.tmk.ui.main.myFilms.MyFilmsActivity
import ir.telsano.tmk.ui.main.myFilms.WatchedHistoryActivity
import ir.telsano.tmk.ui.movieDetails.MovieDetailActivity
import ir.telsano.tmk.ui.webView.WebViewActivity
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import repository.LoginRepository
import request.body.AddWatchBody
import stubs.server.BackendStub

/** The main tabs' jobs on the screens the app opens, signed in, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class MainTabsScreensTest {
    private val context = ApplicationProvider.getApplicationContext<AppTamashakhoneh>()
    private val prefs = SharedPreferenceStore(context)
    private lateinit var api: ApiService

    @Before
    fun signIn() {
        ScreenDriver.resumeCompose()
        val base = BackendStub.start()
        System.setProperty("tmk.api.url", base)
        System.setProperty("tmk.search.url", base)
        // Assets are served from the assets/ path of the same stub, so all three properties share
        // one base.
        System.setProperty("tmk.assets.url", base + "assets/")
        api = NetworkModuleTest.apiService(context, prefs)
        // runBlocking waits for the login to finish, so the token is in prefs before any test
        // builds an activity that checks it.
        runBlocking { LoginRepository(api, prefs).loginUser(MainTabsBackend.PASSWORD, MainTabsBackend.MOBILE) }
    }

    @After
    fun stop() {
        // The token is cleared so no signed-in state is left for the next test.
        prefs.setAuthToken(null)
        BackendStub.stop()
        listOf("tmk.api.url", "tmk.search.url", "tmk.assets.url").forEach(System::clearProperty)
    }

    /**
     * Runs one suspending API call to completion on the test thread; it is used to seed the stub
     * with favorites or watch positions before a screen loads them.
     */
    private fun <T> call(block: suspend () -> T): T = runBlocking { block() }

    /**
     * setup takes MainActivity through create, start and resume. The method then switches the
     * bottom navigation to the given tab id and settles the decor view, so the tab's content is
     * laid out before the caller clicks in it.
     */
    private fun mainTab(tab: Int): Pair<Activity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = tab
        return activity to activity.window.decorView.also { settle(it) }
    }

    /**
     * Pops the next intent the activity started. Each call consumes one, so successive clicks are
     * checked in the order they happened, and it throws when nothing was started.
     */
    private fun Activity.next(): Intent = shadowOf(this).nextStartedActivity ?: error("no screen started")

    @Test
    fun aCategoryPageLoadsItsNextPageOnScroll() {
        // as AppUtils.openCategoryWithSort opens it; the stub's category 8 holds 17 titles, pages of 15
        val activity = Robolectric.buildActivity(CategoryItemActivity::class.java,
            Intent(context, CategoryItemActivity::class.java).putExtra("CATEGORY_ID", 8)).setup().get()
        val root = activity.window.decorView
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_movies)!!
        // The first page brings 15 items. Swiping up must fetch the second page, which adds the
        // remaining 2, for 15 + 2 = 17.
        settleUntil(root) { list.adapter?.itemCount == 15 }
        ScreenDriver.swipeUp(list)
        settleUntil(root) { list.adapter?.itemCount == 17 }
        // The back icon is expected to finish this activity, not to start another screen.
        ScreenDriver.tap(activity.findViewById<View>(R.id.img_view_back)!!)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPageWithoutTitleRowsOpensWithAnEmptyGrid() {
        // as AppUtils.openCategory opens a page; this one holds a banner row and no title rows
        BackendStub.store.data.getAsJsonArray("pages").add(com.google.gson.JsonParser.parseString(
            """{"id": 50, "info": {"title_fa": "ویژه"}, "rows": [{"type": "banner", "display": "full", "style": "full", "category": 5}]}"""))
        // Page 50 is appended to the stub's pages before the activity requests it. Its only row is
        // a banner, so once its title shows, both the title rows and the movie grid must hold zero
        // items.
        val activity = Robolectric.buildActivity(CategoryItemActivity::class.java,
            Intent(context, CategoryItemActivity::class.java).putExtra("CATEGORY_PAGE_TYPE", 50)).setup().get()
        val root = activity.window.decorView
        // Waiting for the page title proves the answer was bound; checking the counts right away
        // could pass before any load happened.
        settleUntil(root) { "ویژه" in texts(root) }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recycler_view_titles)!!.adapter!!.itemCount)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recycler_view_movies)!!.adapter!!.itemCount)
    }

    @Test
    fun aGenreFilterGivesTheTitlesOfThatGenre() {
        val (activity, root) = mainTab(R.id.search)
        ScreenDriver.tap(root.findViewById<View>(R.id.btn_filter)!!)
        ScreenDriver.tap(root.findViewById<View>(R.id.txt_genre)!!)
        // The latest dialog is the genre picker opened by the tap above; it is settled before its
        // entry is clicked, then dismissed by hand before saving.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        settle(dialog.window!!.decorView, 500)
        clickView(dialog.window!!.decorView, "علمی تخیلی")
        dialog.dismiss()
        ScreenDriver.tap(root.findViewById<View>(R.id.btn_save)!!)
        // the science-fiction titles of the stub: The Martian, Inception, Interstellar
        settleUntil(root) { texts(root).containsAll(listOf("مریخی", "تلقین", "میان ستاره ای")) }
        // These are stub titles outside the chosen genre, so their absence shows the list was
        // filtered and not just extended.
        assertTrue(texts(root).none { it in listOf("جدایی", "فارست گامپ", "آملی") })
        clickView(root, "مریخی")
        // Clicking a result starts the details screen for it.
        assertEquals(MovieDetailActivity::class.java.name, activity.next().component!!.className)
        // the genre's chip takes the filter off again
        clickView(root, "علمی تخیلی")
        // Once the chip is removed, a title outside the genre reappearing shows the unfiltered
        // list is back.
        settleUntil(root) { "جدایی" in texts(root) }
    }

    @Test
    fun aLiveChannelOpensItsPage() {
        val (activity, root) = mainTab(R.id.liveFragment)
        clickText(root, "شبکه یک")
        // The channel tile starts WebViewActivity with the page address in WEB_VIEW_URL. That
        // activity is then built from the same intent, and its WebView must have loaded exactly
        // that address.
        val next = activity.next()
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        val url = next.getStringExtra("WEB_VIEW_URL")!!
        val page = Robolectric.buildActivity(WebViewActivity::class.java, next).setup().get()
        val web = page.findViewById<android.webkit.WebView>(R.id.webView)
        assertEquals(url, (shadowOf(web) as ShadowWebView).lastLoadedUrl)
        // The shadow WebView only records the URL, so the page is fetched directly over HTTP to
        // check that the stub serves the channel's heading; use closes the response.
        val html = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(html.contains("<h1>شبکه یک</h1>"))
    }

    @Test
    fun eachAccountMenuItemOpensItsScreen() {
        val (activity, root) = mainTab(R.id.accountFragment)
        // Maps each menu title to the class name of the screen it must start, and each click is
        // matched against the next started intent.
        val opens = mapOf(
            R.string.edit_profile_info to "ir.telsano.tmk.ui.profile.ProfileActivity",
            R.string.downloads to "ir.telsano.tmk.ui.download.DownloadActivity",
            R.string.watched_history to WatchedHistoryActivity::class.java.name,
            R.string.my_films to MyFilmsActivity::class.java.name,
            R.string.login_with_code to "ir.telsano.tmk.ui.scanner.ScannerActivity",
            R.string.notification_title to "ir.telsano.tmk.ui.notifications.NotificationActivity",
            R.string.payments_title to "ir.telsano.tmk.ui.transactions.TransactionsHistoryActivity",
            R.string.setting to "ir.telsano.tmk.ui.setting.SettingActivity",
        )
        opens.forEach { (title, screen) ->
            clickText(root, context.getString(title))
            // The menu title is the assertion message, so a failure names the entry that opened
            // the wrong screen.
            assertEquals(context.getString(title), screen, activity.next().component?.className)
        }
        // Inviting friends wraps a share intent in a chooser, and the inner intent must carry some
        // text.
        clickText(root, context.getString(R.string.invite_friends))
        val share = activity.next()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.isNotEmpty())
        clickText(root, context.getString(R.string.call_us_title))
        assertEquals(Intent.ACTION_DIAL, activity.next().action)
        // Signing out goes through a confirm dialog. After its yes button and a settle, the token
        // is null and the menu shows the guest label without the my-films entry.
        clickText(root, context.getString(R.string.exit_account))
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        ScreenDriver.tap(dialog.findViewById<View>(R.id.btn_yes)!!)
        settle(root)
        assertEquals(null, prefs.getAuthToken())
        val guest = texts(root)
        assertTrue(guest.toString(), guest.contains(context.getString(R.string.guest_user)) && !guest.contains(context.getString(R.string.my_films)))
        // The agreement entry still works for a guest and opens an ACTION_VIEW intent.
        clickText(root, context.getString(R.string.agreement))
        assertEquals(Intent.ACTION_VIEW, activity.next().action)
    }

    @Test
    fun myFilmsListsTheBookmarkedMoviesSeriesAndCasts() {
        // One bookmark each of a movie, a series and a cast is added through the API before the
        // screen is built, so each of the three tabs has one entry to wait for.
        call { api.addFavorite(101, "movies").await() }
        call { api.addFavorite(201, "series").await() }
        call { api.addFavorite(1, "casts").await() }
        val activity = Robolectric.buildActivity(MyFilmsActivity::class.java).setup().get()
        val root = activity.window.decorView
        settleUntil(root) { "جدایی" in texts(root) }
        // Each tab button swaps the list, and settleUntil waits for that kind's bookmarked name to
        // show.
        ScreenDriver.tap(root.findViewById<View>(R.id.btn_series)!!)
        settleUntil(root) { "شهرزاد" in texts(root) }
        ScreenDriver.tap(root.findViewById<View>(R.id.btn_cast)!!)
        settleUntil(root) { "Asghar Farhadi" in texts(root) }
        ScreenDriver.tap(root.findViewById<View>(R.id.img_view_back)!!)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aHistoryItemResumesItsTitle() {
        // Posting a position of 1234 for title 105 puts it in the history. Tapping it must start
        // PlayerActivity with that id and position as extras, so playback resumes where it
        // stopped.
        call { api.postWatch(105, AddWatchBody(1234L)).await() }
        val activity = Robolectric.buildActivity(WatchedHistoryActivity::class.java).setup().get()
        val root = activity.window.decorView
        settleUntil(root) { "درباره الی" in texts(root) }
        clickText(root, "درباره الی")
        val play = activity.next()
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals(105, play.getIntExtra("PLAYED_MOVIE_ID", 0))
        assertEquals(1234L, play.getLongExtra("lastPosition", 0))
    }
}
