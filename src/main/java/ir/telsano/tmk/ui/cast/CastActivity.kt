/*
 * Opens the cast screen by hosting one CastFragment in the container, with the caller's id carried
 * in the launch intent under "CAST_ID". Pressing back closes the whole activity rather than
 * popping the fragment back stack.
 */
package ir.telsano.tmk.ui.cast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ui.binding.CastActivityBinding
import ir.telsano.tmk.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class CastActivity : CastActivityBase() {

    private lateinit var binding: CastActivityBinding

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with ViewPump so view inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CastActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportFragmentManager.beginTransaction().apply {
            // Any fragment already tagged "cast" is removed first, so recreating the activity does
            // not stack a second copy in the container.
            supportFragmentManager.findFragmentByTag("cast")
                .also { if (it != null) remove(it) }
            add(R.id.container_cast, CastFragment(), "cast")
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onBackPressed() {
        // Finishing directly avoids popping the back-stack entry added in onCreate, which would
        // leave an empty container.
        finish()
    }


    companion object {
        fun start(context: Context?, id: Int) {
            // With a null context nothing is started.
            context?.let {
                val intent = Intent(it, CastActivity::class.java)
                intent.putExtra("CAST_ID", id)
                it.startActivity(intent)
            }
        }
    }
}
