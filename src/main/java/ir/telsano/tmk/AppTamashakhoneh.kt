package ir.telsano.tmk

import android.app.Application
import app.device.AppComponent
import app.device.SingletonComponent
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import io.github.inflationx.viewpump.ViewPump

/**
 * Builds the component graph and hands it to the Hilt activity and fragment bases.
 */
class AppTamashakhoneh : Application(), GeneratedComponentManager<Any> {

    lateinit var calligraphyDefaultConfig: ViewPump

    private val component: SingletonComponent by lazy {
        AppComponent.builder().applicationContextModule(ApplicationContextModule(this)).build()
    }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        component.injectAppTamashakhoneh(this)
        super.onCreate()
        ViewPump.init(calligraphyDefaultConfig)
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(APP_METRICA_KEY).build())
    }

    companion object {
        // Placeholder: the real key is supplied at release time.
        private const val APP_METRICA_KEY = "00000000-0000-0000-0000-000000000000"
    }
}
