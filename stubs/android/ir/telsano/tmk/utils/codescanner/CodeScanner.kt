// Stand-in for the vendored code-scanner controller (CodeScanner): there is no camera, so the
// preview only marks whether frames given to CodeScannerView.decodeFrame are decoded. As in the
// widget's single-scan mode, a decoded code stops the preview until startPreview is called again.
package ir.telsano.tmk.utils.codescanner

import android.content.Context
import com.google.zxing.Result

class CodeScanner(context: Context, private val scannerView: CodeScannerView) {

    private var decodeCallback: DecodeCallback? = null

    var isPreviewActive: Boolean = false
        private set

    init {
        scannerView.scanner = this
    }

    fun setDecodeCallback(callback: DecodeCallback?) {
        decodeCallback = callback
    }

    fun startPreview() {
        isPreviewActive = true
    }

    fun releaseResources() {
        isPreviewActive = false
    }

    internal fun onDecoded(result: Result) {
        isPreviewActive = false
        decodeCallback?.onDecoded(result)
    }
}

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}
