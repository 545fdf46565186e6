/*
 * Hosts MovieDetailFragment, built from the movieId intent extra (0 when absent), and wraps the
 * base context with ViewPump.
 */
package ir.telsano.tmk.ui.movieDetails

import android.content.Context
import android.os.Bundle
import ui.binding.ActivityMovieDetailBinding
import ir.telsano.tmk.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import app.utils.AppUtils

class MovieDetailActivity : MovieDetailActivityBase() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        // With no back stack entries there is nothing to pop, so the activity closes.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    private lateinit var binding: ActivityMovieDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must not be read before this assignment.
        binding = ActivityMovieDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The fragment goes into container_movie_detail under the tag movie_details.
        AppUtils.addFragmentToActivity(
            this,
            R.id.container_movie_detail,
            MovieDetailFragment.newInstance(intent.getIntExtra("movieId", 0)),
            "movie_details",
            false
        )
    }
}
