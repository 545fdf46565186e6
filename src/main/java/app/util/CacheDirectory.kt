package app.util

import android.content.Context
import java.io.File

/**
 * The app's cache directory, created if absent (callers require an existing directory).
 */
fun cacheDirectory(context: Context): File = context.cacheDir.apply { mkdirs() }
