package locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * Wraps a context so its resources resolve in the app's language (Persian, right to left).
 */
object LocaleContextWrapper {
    private val appLocale = Locale("fa")

    fun wrap(context: Context): ContextWrapper {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(appLocale)
        configuration.setLayoutDirection(appLocale)
        return ContextWrapper(context.createConfigurationContext(configuration))
    }
}
