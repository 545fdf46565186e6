/*
 * Runs the splash screen's startup sequence. onCreate starts an update check with the installed
 * version code, calls deleteGlideCache, and observes three LiveData streams from SplashViewModel.
 * A newer server version opens an update dialog; any other update result runs initSession, which
 * requests VPN status, user info when a profile exists, and config. A successful config schedules
 * navigation after two seconds, while failures show a Toast or a retrying Snackbar. The dialog's
 * views live in nullable fields that showUpdateDialog assigns, so refreshUpdateDialog has an
 * effect only once the dialog has been built.
 */
package ir.telsano.tmk.ui.splash

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import extensions.fadeIn
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.guidline.GuideLineActivity
import ir.telsano.tmk.ui.internetLost.InternetLossActivity
import ir.telsano.tmk.ui.main.MainActivity
import ir.telsano.tmk.utils.network.ApiResult
import app.model.CheckUpdate
import app.utils.AppUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : SplashBaseActivity() {

    private val viewModel: SplashViewModel by viewModels()
    private var updateModel: CheckUpdate? = null
    private var alertDialog: AlertDialog? = null
    private var txtUpdateMessage: TextView? = null
    private var cntSubmit: Button? = null
    private var cntCancel: Button? = null
    private var currentVersion: Int? = null
    private var splashRelativeLayout: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        splashRelativeLayout = findViewById(R.id.relative_layout_splash)
        viewModel.checkUpdate(AppUtils.getVersionCode())
        viewModel.deleteGlideCache(this)
        observeViewModel()
    }

    private fun initSession() {
        viewModel.getVpnStatus()
        // User info is fetched only for an existing profile; its result arrives through userLD.
        if (viewModel.hasProfile()) refreshSession()
        viewModel.getConfig()
    }

    private fun navigateToNext(uri: Uri?) {
        if (viewModel.hasProfile()) {
            var flags: Int? = null
            // CLEAR_TOP is passed to MainActivity only when the launching intent carried data;
            // otherwise flags stays null.
            intent.data?.let { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
            MainActivity.start(this, uri, flags)
        } else {
            GuideLineActivity.start(this, uri)
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    private fun scheduleNavigation() {
        val uri = intent.data
        lifecycleScope.launch {
            // The delay runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // first, and no navigation happens then.
            delay(2000)
            navigateToNext(uri)
        }
    }

    private fun observeViewModel() {
        viewModel.run {
            observe(configLD) {
                when (it) {
                    is ApiResult.Ok -> {
                        // Only a successful config body moves on; an unsuccessful one shows its
                        // message as a Toast and offers no retry.
                        if (it.body.isSuccess()) scheduleNavigation()
                        else Toast.makeText(this@SplashActivity, it.body.message, Toast.LENGTH_SHORT).show()
                    }
                    is ApiResult.Error -> it.bodyError.message?.let { message ->
                        showMessage(message, splashRelativeLayout)
                    }
                    is ApiResult.Exception -> showMessage(
                        AppUtils.getErrorMessage(it.exception, this@SplashActivity),
                        splashRelativeLayout
                    )
                }
            }
            observe(checkUpdateLD) {
                when (it) {
                    is ApiResult.Ok -> {
                        if (it.body.isSuccess()) {
                            // Dots are stripped before parsing, so "2.1.0" becomes 210, which is
                            // then compared with the integer version code; toInt throws if
                            // anything other than digits remains.
                            val newVersion = it.body.data?.version
                                ?.replace(".", "")?.toInt()

                            // A null or not-newer version falls through to initSession, as do an
                            // unsuccessful body and any result other than Ok or Exception.
                            if (newVersion != null && newVersion > AppUtils.getVersionCode()) {
                                updateModel = it.body.data
                                showUpdateDialog()
                            } else initSession()
                        } else initSession()
                    }
                    is ApiResult.Exception -> {
                        // Only an exception during the update check leaves for
                        // InternetLossActivity; the splash finishes and no session is started.
                        startActivity(Intent(this@SplashActivity, InternetLossActivity::class.java))
                        finish()
                    }
                    else -> initSession()
                }
            }
            // Only Error results are handled, by passing the exception's code to handleErrorCode;
            // every other state is ignored.
            observe(userLD) {
                when (it) {
                    is ApiResult.Error -> viewModel.handleErrorCode(it.exception.code())
                    else -> {}
                }
            }
        }
    }

    /**
     * The Snackbar is indefinite, so it stays until its action is used, and the action reruns the
     * whole of initSession. Nothing is shown when the view is null.
     */
    private fun showMessage(message: String, coordinatorLayout: View?) {
        if (coordinatorLayout != null) {
            Snackbar.make(
                coordinatorLayout,
                message,
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                getView().setBackgroundColor(ContextCompat.getColor(this@SplashActivity, R.color.yellow_default))
                setActionTextColor(ContextCompat.getColor(this@SplashActivity, R.color.white))
                setAction("تلاش دوباره") { initSession() }
                show()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshUpdateDialog() {
        // A forced update hides Cancel and makes the dialog non-cancelable, so Back cannot dismiss
        // it and only Submit remains.
        if (updateModel?._force == true) {
            txtUpdateMessage?.text = getString(R.string.update_desc_force)
            alertDialog?.setCancelable(false)
            cntCancel?.visibility = View.GONE
        } else {
            txtUpdateMessage?.text = getString(R.string.update_desc)
            alertDialog?.setCancelable(true)
            cntCancel?.visibility = View.VISIBLE
        }
        txtUpdateMessage?.fadeIn()
        cntSubmit?.fadeIn()
    }

    private fun showUpdateDialog() {
        AlertDialog.Builder(this).apply {
            val dialogView = this@SplashActivity.layoutInflater.inflate(R.layout.dialog_update, null)
            setView(dialogView)
            // The dialog is created before the view fields are looked up; all of them come from
            // the same inflated dialogView.
            alertDialog = this.create()
            alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            txtUpdateMessage = dialogView.findViewById(R.id.txt_update_message)
            cntSubmit = dialogView.findViewById(R.id.cnt_submit)
            cntCancel = dialogView.findViewById(R.id.cnt_cancel)
        }
        currentVersion = AppUtils.getVersionCode()
        refreshUpdateDialog()
        // The cancel listener fires on Back or an outside touch, but only when refreshUpdateDialog
        // made the dialog cancelable.
        alertDialog?.setOnCancelListener {
            alertDialog?.dismiss()
            initSession()
        }
        cntCancel?.setOnClickListener {
            alertDialog?.dismiss()
            initSession()
        }
        // Submit never calls initSession, so after the market opens, this screen does not navigate
        // on its own.
        cntSubmit?.setOnClickListener {
            alertDialog?.dismiss()
            goToMarket()
        }
        alertDialog?.show()
    }

    private fun refreshSession() {
        viewModel.getUserInfo()
    }

    private fun goToMarket() {
        val packageName = this.packageName
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // The market scheme carries this app's own package name, and the chooser lets the user
        // pick which app handles it.
        intent.data = Uri.parse("market://details?id=$packageName")
        val chooser = Intent.createChooser(intent, "اپلیکیشن مورد نظر جهت آپدیت را انتخاب کنید")
        startActivity(chooser)
    }
}
