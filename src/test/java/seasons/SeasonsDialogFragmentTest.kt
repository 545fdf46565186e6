/*
 * Shows SeasonsDialogFragment over a bare FragmentActivity whose activity-scoped
 * SeasonListViewModel is seeded with three seasons and position 0. Clicking the second row must
 * send a fragment result on "season_request" with seasonPosition 1 and dismiss the dialog. The
 * main looper is idled after showing and after clicking, because the fragment transaction and the
 * result delivery both run on it.
 */
package seasons

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.model.Season
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.seriesDetails.seasonSelect.SeasonListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SeasonsDialogFragmentTest {

    @Test
    fun pickingASeasonHandsItsIndexBackAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The dialog has to read this same activity-scoped instance; the item count of 3 below
        // confirms that it did.
        ViewModelProvider(activity)[SeasonListViewModel::class.java].apply {
            replaceSeasons(listOf(Season(title = "فصل ۳"), Season(title = "فصل ۲"), Season(title = "فصل ۱")))
            updateSeasonPosition(0)
        }
        var picked: Int? = null
        // Registered with the activity as lifecycle owner, so the listener is active while the
        // activity is started and receives the result the dialog sets.
        activity.supportFragmentManager.setFragmentResultListener("season_request", activity) { _, bundle ->
            picked = bundle.getInt("seasonPosition")
        }

        val dialog = SeasonsDialogFragment()
        dialog.show(activity.supportFragmentManager, "seasonsDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rc_season)!!
        // A RecyclerView binds no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null. The 1000 by 2000 layout leaves room
        // for all three rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(3, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, picked)
        // Dismissing the dialog removes the fragment, so nothing is found under its tag any more.
        assertNull(activity.supportFragmentManager.findFragmentByTag("seasonsDialog"))
    }
}
