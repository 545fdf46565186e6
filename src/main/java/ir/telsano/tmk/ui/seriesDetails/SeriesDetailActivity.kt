/*
 * Shows a series' details by placing a detail fragment, built from the intent's series id, into
 * its container, and handles back presses by popping fragments before finishing.
 */
package ir.telsano.tmk.ui.seriesDetails

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.ActivitySeriesDetailBinding
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.seriesDetails.seasonSelect.SeasonListViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import app.utils.AppUtils

@AndroidEntryPoint
class SeriesDetailActivity : Hilt_SeriesDetailActivity() {
    private lateinit var binding: ActivitySeriesDetailBinding

    private val viewModel: SeriesDetailsViewModel by viewModels()
    private val seasonListViewModel: SeasonListViewModel by viewModels()

    /**
     * Wrapping in attachBaseContext makes later view inflation go through ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        // Closes the activity only when no fragment transactions remain on the back stack;
        // otherwise removes the latest one.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeriesDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to 0, which is passed on unchecked.
        val seriesId = intent.getIntExtra("seriesId", 0)
        AppUtils.addFragmentToActivity(
            this,
            R.id.container_series_detail,
            SeriesDetailFragment.newInstance(seriesId),
            "series_details",
            false
        )
    }
}
