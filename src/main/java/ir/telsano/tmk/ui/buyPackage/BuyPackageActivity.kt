/*
 * Shows the package-purchase screen by wrapping the base context with ViewPump, then inflating a
 * view binding whose root becomes the content view.
 */
package ir.telsano.tmk.ui.buyPackage

import android.content.Context
import android.os.Bundle
import ui.binding.ActivityBuyPackageBinding
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class BuyPackageActivity : BuyPackageActivityBase() {

    private lateinit var binding: ActivityBuyPackageBinding

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is lateinit, so no view may be read through it before this line.
        binding = ActivityBuyPackageBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    companion object
}
