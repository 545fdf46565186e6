package datastore.preferences

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Get the preference file for the datastore
 */
fun Context.preferencesFile(name: String): File = this.dataStoreFile("$name.preferences_pb")
