/*
 * Hosts the login screen and decides where to go when it is done. start records a toMain flag in
 * the launching intent. openNextScreen reads it back through shouldGoToMain and either starts
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP or finishes, returning to the screen that opened
 * login.
 */
package ir.telsano.tmk.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.telsano.tmk.ui.main.MainActivity
import ui.binding.ActivityLoginBinding

class LoginActivity : LoginActivityBase() {

    companion object {

        fun start(context: Context?, toMain: Boolean = false) {
            // With a null context, start does nothing.
            context?.let {
                val intent = Intent(context, LoginActivity::class.java).apply {
                    putExtra("toMain", toMain)
                }
                context.startActivity(intent)
            }
        }
    }

    private lateinit var binding: ActivityLoginBinding

    override fun attachBaseContext(context: Context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(
            ViewPumpContextWrapper.wrap(context)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun openNextScreen() {
        if (shouldGoToMain()) {
            MainActivity.Starter.start(
                this,
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        } else {
            finish()
        }
    }

    /**
     * Defaults to false, so an intent launched without the extra just closes the screen.
     */
    private fun shouldGoToMain() = intent.getBooleanExtra("toMain", false)
}
