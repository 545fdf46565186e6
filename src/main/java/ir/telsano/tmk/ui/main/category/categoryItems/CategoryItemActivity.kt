/*
 * Hosts a category screen: onCreate inflates a layout with one container and places either the
 * items fragment or the page fragment into it, depending on which extra the launching intent
 * carries.
 */
package ir.telsano.tmk.ui.main.category.categoryItems

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.CategoryItemActivityBinding
import ir.telsano.tmk.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper

@AndroidEntryPoint
class CategoryItemActivity : HiltCategoryItemActivity() {
    /**
     * ViewPump wraps the base context so it can intercept view inflation for this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    private lateinit var binding: CategoryItemActivityBinding
    private var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoryItemActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // CATEGORY_ID is checked first, so an intent with both extras gets CategoryItemsFragment;
        // with neither, fragment stays null and nothing is added.
        when {
            intent.hasExtra("CATEGORY_ID") -> {
                fragment = CategoryItemsFragment()
            }
            intent.hasExtra("CATEGORY_PAGE_TYPE") -> {
                fragment = CategoryPageFragment()
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Removing any fragment under the same tag in the same transaction keeps the container
        // from holding two copies.
        supportFragmentManager.findFragmentByTag("category_details")?.let { transaction.remove(it) }
        fragment?.let { transaction.add(R.id.container_category_detail, it, "category_details").addToBackStack(null).commit() }
    }

    /**
     * Back closes the whole activity instead of popping the back-stack entry added above.
     */
    override fun onBackPressed() {
        finish()
    }
}
