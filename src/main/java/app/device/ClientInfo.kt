/*
 * Builds the user-agent string from the hard-coded version and type plus the device model and
 * Android release, then passes the result through stripArabicCharacters.
 */
package app.device

import android.os.Build
import app.utils.stripArabicCharacters

class ClientInfo {
    companion object {
        fun userAgent(): String {
            val version = "4.9.1"
            val type = "direct"
            val modelName = Build.MODEL
            val androidVer = Build.VERSION.RELEASE

            return "androidMo-$modelName,$androidVer,$type,$version-d".stripArabicCharacters()
        }
    }
}
