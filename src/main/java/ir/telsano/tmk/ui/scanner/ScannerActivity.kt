/*
 * Scans QR codes with the camera and submits the code each one carries. Setup checks for a camera
 * and the camera permission, then builds a `CodeScanner` on the layout's scanner view. Each
 * decoded text goes to the view model. The view model's result LiveData drives the outcome:
 * success toasts and closes the screen, a failed body shows its message, and errors turn the frame
 * red and restart the preview. Preview starts in `onResume` and on taps of the scanner view, and
 * scanner resources are released in `onPause`.
 */
package ir.telsano.tmk.ui.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.google.zxing.Result
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.FragmentQrCodeReaderBinding
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.utils.codescanner.CodeScanner
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.utils.AppUtils

@AndroidEntryPoint
class ScannerActivity : Hilt_ScannerActivity(), View.OnClickListener {

    private val viewModel: ScannerViewModel by viewModels()

    private lateinit var binding: FragmentQrCodeReaderBinding
    /**
     * Request code for the camera permission, matched again in `onRequestPermissionsResult`.
     */
    private val ACCESS_CAMERA = 1
    private var mCodeScanner: CodeScanner? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentQrCodeReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // `finish()` inside the check only schedules closing, so the steps below still run on a
        // device without a camera.
        checkCameraFeature()
        requestCameraPermission()
        setupClickListeners()
        observeQrCode()
    }


    private fun checkCameraFeature() {
        if (!this.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            this.finish()
            AppUtils.showToast(this, this.getString(R.string.feature_not_available))
        }
    }

    private fun requestCameraPermission() {
        // Below API 23 the permission is granted at install time, so the scanner starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA
                    ), ACCESS_CAMERA
                )
            } else {
                // Only the scanner object is built here; `onResume`, which runs after `onCreate`,
                // starts its preview.
                startScanner()
            }
        } else {
            startScanner()
        }
    }

    private fun startScanner() {
        mCodeScanner = CodeScanner(this, binding.scannerView)
        // The UI work in the callback is posted through `runOnUiThread`, so it runs on the main
        // thread whichever thread delivers the result.
        mCodeScanner?.setDecodeCallback {
            onScanResult(this, it)
        }
    }

    private fun onScanResult(activity: ScannerActivity, it: Result) {
        activity.runOnUiThread {
            showResultOnUi(activity, it)
        }
    }

    private fun showResultOnUi(activity: ScannerActivity, it: Result) {
        // The frame changes colour to mark that a code was read and is being sent.
        activity.binding.scannerView.setFrameColor(activity.resources.getColor(R.color.design_default_color_primary_dark))
        try {
            // The scanned text carries the code after "code="
            val qrCodeUuid = it.text.substringAfter("code=")
            // For "a?code=7f" the value sent is "7f". Text without "code=" is sent whole, because
            // `substringAfter` then returns the full string.
            activity.sendQrCode(qrCodeUuid)
        } catch (e: Exception) {
            // On failure the frame turns red and the preview restarts, so the user can scan again.
            AppUtils.showToast(activity, "بارکد معتبر نمی باشد")
            activity.binding.scannerView.setFrameColor(activity.resources.getColor(R.color.red_default))
            activity.mCodeScanner?.startPreview()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == ACCESS_CAMERA) {
            // `grantResults` is empty when the request is cancelled. If the permission is denied,
            // `mCodeScanner` stays null and every `?.` call on it does nothing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner()
            }
        }
    }


    private fun observeQrCode() {
        observe(this, viewModel.qrCodeResults) {
            when (it) {
                is ApiResult.Ok -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        // The response body's own flag decides between closing the screen and
                        // showing the server's message.
                        if (it.body.isSuccess) {
                            this@ScannerActivity.showSuccessAndFinish()
                        } else {
                            Toast.makeText(
                                this@ScannerActivity,
                                it.body.message, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                is ApiResult.Error -> {
                    // HTTP status 401 only shows a login toast. The frame is not reddened and the
                    // preview is not restarted here.
                    if (it.exception.code() == 401) {
                        AppUtils.showToast(this, "لطفا ابتدا وارد شوید")
                    } else {
                        showScanError()
                    }
                }
                is ApiResult.Exception -> {
                    showScanError()
                }
            }
        }
    }

    private fun showSuccessAndFinish() {
        Toast.makeText(this, "با موفقیت انجام شد", Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun showScanError() {
        binding.scannerView.setFrameColor(resources.getColor(R.color.red_default))
        // Restarting the preview resumes decoding after a rejected code.
        mCodeScanner?.startPreview()
    }

    private fun sendQrCode(it: String) {
        viewModel.sendQrCode(it)
    }

    private fun setupClickListeners() {
        binding.scannerView.setOnClickListener(this)
    }

    /**
     * Only the scanner view is registered, so a tap there restarts a stopped preview.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.scanner_view -> {
                mCodeScanner?.startPreview()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mCodeScanner?.startPreview()
    }

    override fun onPause() {
        // Resources are released before `super.onPause()`. `onResume` restarts the preview on the
        // same scanner object.
        mCodeScanner?.releaseResources()
        super.onPause()
    }
}
