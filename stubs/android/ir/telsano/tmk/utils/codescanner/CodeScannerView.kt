// Stand-in for the camera part of the vendored code-scanner widget (CodeScannerView), which no
// registry serves and whose camera preview cannot run under Robolectric. It shows nothing; a frame
// handed to decodeFrame is decoded with ZXing and passed to the CodeScanner attached to this view.
package ir.telsano.tmk.utils.codescanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

class CodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    internal var scanner: CodeScanner? = null

    private var frameColor: Int = 0

    fun setFrameColor(color: Int) {
        frameColor = color
    }

    /**
     * Decodes one grey-scale camera frame ([width] x [height] luminance bytes, the Y plane of a
     * preview frame). A QR code found while the scanner's preview runs goes to its decode callback;
     * a frame without one is dropped.
     */
    fun decodeFrame(luminance: ByteArray, width: Int, height: Int) {
        val target = scanner ?: return
        if (!target.isPreviewActive) return
        val source = PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
        val reader = MultiFormatReader().apply {
            setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
        }
        val result = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            return
        }
        target.onDecoded(result)
    }
}
