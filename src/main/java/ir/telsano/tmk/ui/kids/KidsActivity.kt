/*
 * Hosts the kids section, where a NavHostFragment switches the fragments and a bottom navigation
 * view is tied to its controller. setupNavigation must run after setContentView, because the nav
 * host fragment is looked up in the inflated layout. On the kids home destination, back needs two
 * presses to exit; everywhere else it uses the default handling.
 */
package ir.telsano.tmk.ui.kids

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import ui.binding.ActivityKidsBinding
import ir.telsano.tmk.R
import ir.telsano.tmk.common.BaseActivity

class KidsActivity : BaseActivity() {
    /**
     * Time of the last back press on home, in milliseconds. Zero means no earlier press, so the
     * first press always falls outside the two-second window.
     */
    private var backPressedTime: Long = 0
    private var backToast: Toast? = null
    private lateinit var navController: NavController
    lateinit var binding: ActivityKidsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKidsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigation()
    }

    private fun setupNavigation() {
        navController = (
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                as NavHostFragment
            ).navController
        val navView: BottomNavigationView = binding.navView
        navView.setupWithNavController(navController)
        // Reselecting the current tab pops that destination inclusively and navigates to it again.
        // This replaces it with a fresh instance and drops anything stacked above it.
        binding.navView.setOnItemReselectedListener {
            navController.popBackStack(it.itemId, true)
            navController.navigate(it.itemId)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    override fun onBackPressed() {
        val currentFragment = navController.currentDestination
        // On the kids home screen a second press within two seconds exits the app
        if (currentFragment?.id == R.id.nav_kid_home) {
            // Example: a press at 10000 stores 10000. A second press at 11500 passes the check
            // (12000 > 11500) and finishAffinity closes the task's activities. A press at 12500
            // would only show the toast again and restart the window.
            if (backPressedTime + 2000 > System.currentTimeMillis()) {
                backToast?.cancel()
                finishAffinity()
            } else {
                backToast = Toast.makeText(
                    this, getString(R.string.press_exit_again),
                    Toast.LENGTH_SHORT
                )
                backToast?.show()
            }
            backPressedTime = System.currentTimeMillis()
        } else
            super.onBackPressed()
    }
}
