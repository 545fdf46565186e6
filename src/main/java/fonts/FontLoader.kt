package fonts

import android.content.Context
import android.graphics.Typeface

/**
 * The subtitle font [name] ("vazir", "vazir_bold", "iran_sans") from the app's assets
 * (fonts/<name>.ttf), or null, meaning the default font, when the app does not ship it.
 */
fun getFontByName(context: Context, name: String): Typeface? =
    try {
        Typeface.createFromAsset(context.assets, "fonts/$name.ttf")
    } catch (e: RuntimeException) {
        null
    }
