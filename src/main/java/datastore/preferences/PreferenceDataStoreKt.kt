package datastore.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.properties.ReadOnlyProperty

/**
 * Creates a property delegate that holds a single preferences [DataStore] per application, e.g.
 *
 *     private val Context.someStore: DataStore<Preferences> by createDataStore("name")
 *
 * @param name The name of the preferences; the file is named "<name>.preferences_pb"
 *
 * @param corruptionHandler Handler invoked when the stored data can't be parsed
 *
 * @param produceMigrations Produces the migrations to apply from the application context.
 *
 * @param scope The CoroutineScope, defaulting to IO + SupervisorJob(), in which IO operations and
 * transform functions will execute.
 */
fun createDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { listOf() },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, DataStore<Preferences>> {
    // Each call makes a new delegate with its own store, so declare the property once. Two
    // delegates with the same name would open the same file from two DataStore instances. The
    // default scope is built per call, and SupervisorJob keeps one failed child from cancelling
    // the others.
    return PreferenceDataStoreDelegate(
        name = name,
        corruptionHandler = corruptionHandler,
        produceMigrations = produceMigrations,
        scope = scope
    )
}
