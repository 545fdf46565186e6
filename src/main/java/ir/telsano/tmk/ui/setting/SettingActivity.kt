package ir.telsano.tmk.ui.setting

import android.content.Context
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.ActivitySettingBinding
import io.github.inflationx.viewpump.ViewPumpContextWrapper

@AndroidEntryPoint
class SettingActivity : Hilt_SettingActivity() {

    private lateinit var binding: ActivitySettingBinding

    /**
     * The context wrapper is applied here because attachBaseContext runs before onCreate, so this
     * activity's resources resolve with the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
