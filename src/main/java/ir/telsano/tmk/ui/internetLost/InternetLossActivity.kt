/*
 * Offers two ways out of a no-connection state. onCreate inflates the layout and wires both
 * buttons to this activity's onClick. Retry restarts at the splash screen, but only once AppUtils
 * reports a connection. The other button opens the downloads screen. Either exit finishes this
 * activity, so it is not left on the back stack.
 */
package ir.telsano.tmk.ui.internetLost

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import ui.binding.InternetLossBinding
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.download.DownloadActivity
import ir.telsano.tmk.ui.splash.SplashActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import app.utils.AppUtils

class InternetLossActivity : InternetLossActivityBase(), View.OnClickListener {
    private lateinit var binding: InternetLossBinding

    private fun initListeners() {
        binding.txtViewDownloads.setOnClickListener(this@InternetLossActivity)
        binding.linearLayoutRetry.setOnClickListener(this@InternetLossActivity)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.linear_layout_retry -> {
                // If there is still no connection, a toast message is shown and the screen stays
                // up so the user can retry again.
                if ( AppUtils.isNetworkConnected(this@InternetLossActivity)) {
                    startActivity(Intent(this, SplashActivity::class.java))
                    finish()
                } else {
                    AppUtils.showToast(
                        this@InternetLossActivity,
                        "لطفا اینترنت خود را چک کنید و دوباره کلیک کنید"
                    )
                }
            }
            R.id.txt_view_downloads -> {
                startActivity(Intent(this@InternetLossActivity, DownloadActivity::class.java))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before any content is set, so it comes before the
        // binding is inflated and attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //region initializing binding
        binding = InternetLossBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //endregion
        initListeners()
    }

}
