/*
 * Screen for the watched history that only inflates its layout. Callers open it through the
 * companion start helper.
 */
package ir.telsano.tmk.ui.main.myFilms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ir.telsano.tmk.R
import ir.telsano.tmk.common.BaseActivity

class WatchedHistoryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watched_history)


    }



    companion object {
        fun start(
            context: Context,
        ) {
            // Builds an explicit intent for this activity and starts it from the given context.
            Intent(context, WatchedHistoryActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }
}
