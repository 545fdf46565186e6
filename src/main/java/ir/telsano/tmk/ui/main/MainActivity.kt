package ir.telsano.tmk.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.prefs.PreferenceStore
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import ir.telsano.tmk.R
import ui.binding.ActivityMainBinding

/**
 * The app's shell: the bottom navigation switches the tabs of the main nav graph. The uri given
 * to [Starter.start] (a site link) arrives as the intent data, which the search tab reads for
 * its filters, and as the "url" extra, which the home tab opens.
 */
class MainActivity : HiltMainActivity() {

    companion object Starter {
        fun start(context: Context, uri: Uri? = null, flags: Int? = null) {
            val intent = Intent(context, MainActivity::class.java)
            intent.data = uri
            uri?.let { intent.putExtra("url", it.toString()) }
            flags?.let { intent.addFlags(it) }
            context.startActivity(intent)
        }
    }

    lateinit var appDependency: PreferenceStore

    private lateinit var binding: ActivityMainBinding
    private val viewModel: MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        binding.navView.setupWithNavController(navHostFragment.navController)
        // Without a configured Firebase app there is no token to send.
        if (FirebaseApp.getApps(this).isNotEmpty()) {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { viewModel.updateFcmToken(it) }
        }
    }

    // A started MainActivity that is brought back gets the new extras (the notification url).
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }
}
