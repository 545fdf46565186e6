package ir.telsano.tmk.payment

import android.os.Bundle
import androidx.activity.compose.setContent
import app.prefs.PreferenceStore

class PaymentActivity : PaymentActivityBase() {
    companion object {}

  lateinit var preferencesHelper: PreferenceStore

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
          // The screen closes itself as soon as its content is composed
          setContent {
              closeScreen()
          }

      }

    /**
     * Runs during composition, so recomposing the content can call finish() more than once.
     */
    private fun closeScreen() {
        finish()
    }
}
