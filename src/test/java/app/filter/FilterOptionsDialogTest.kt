package app.filter

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.test.core.app.ApplicationProvider
import app.model.FacetRecords
import app.prefs.SharedPreferenceStore
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.filter.FilterViewModel
import ir.telsano.tmk.ui.main.MainTabsBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.ProfileRepository

/** The genre page of the filter options dialog, shown over a parent that owns the FilterViewModel. */
@RunWith(RobolectricTestRunner::class)
class FilterOptionsDialogTest {
    private val backend = MainTabsBackend()

    /** Stands in for the filter screen: its store and factory hold the shared FilterViewModel. */
    class Parent : Fragment() {
        // Overriding the default factory makes ViewModelProvider(parent) create a FilterViewModel
        // whose repository talks to the test backend.
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    val context = ApplicationProvider.getApplicationContext<android.content.Context>()
                    val prefs = SharedPreferenceStore(context)
                    // backendApi is read when the view model is first created, so it must be set
                    // by then; a null value throws here.
                    return FilterViewModel(ProfileRepository(backendApi!!, prefs)) as T
                }
            }
    }

    @After
    fun tearDown() {
        backendApi = null
        backend.stop()
    }

    @Test
    fun aSixthGenreIsRefusedWithTheFiveGenreToast() {
        backendApi = backend.api
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val parent = Parent()
        activity.supportFragmentManager.beginTransaction().add(parent, "parent").commitNow()
        // Taken from the parent's store; the assertions below read the genre changes the dialog
        // makes through this same instance.
        val shared = ViewModelProvider(parent)[FilterViewModel::class.java]
        shared.tempGenres = (1..6).map { FacetRecords(name = "$it", label = "ژانر $it") }.toMutableList()

        val dialog = FilterFragment.newInstance("ژانر", "genres")
        dialog.show(parent.childFragmentManager, "")
        // Runs the pending show transaction, so that the dialog is created before its click
        // handler is called.
        shadowOf(Looper.getMainLooper()).idle()

        (0 until 6).forEach { dialog.onGenreClick(it, "") }

        // The first five clicks select a genre; the sixth is refused and shows the five-genre
        // toast.
        assertEquals(listOf(true, true, true, true, true, false), shared.tempGenres.map { it.selected })
        assertEquals(activity.getString(R.string.limit_five_genres), ShadowToast.getTextOfLatestToast())

        dialog.onGenreClick(0, "")
        dialog.onGenreClick(5, "")
        // Clearing genre 0 frees a place, so genre 5 is then accepted: the limit counts the
        // current selections, not the clicks made.
        assertEquals(listOf(false, true, true, true, true, true), shared.tempGenres.map { it.selected })
    }

    private companion object {
        /**
         * Kept in the companion because Parent is a nested class with no access to the test
         * instance.
         */
        var backendApi: app.remote.api.ApiService? = null
    }
}
