/*
 * Lazily builds one preferences DataStore per delegate instance on the first read of a Context
 * property that uses it, then returns that same instance on every later read. Creation uses
 * double-checked locking on a private lock, and the store's file comes from preferencesFile(name)
 * under the application context.
 */
package datastore.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Read-only property delegate holding a single preferences [DataStore] instance.
 */
class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile so a store published inside the lock is seen by threads that take the unlocked fast
     * path.
     */
    @Volatile
    private var dataStore: DataStore<Preferences>? = null

    /** Lock to guard instantiating Datastore singleton */
    private val LOCK = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        return dataStore ?: synchronized(LOCK) {
            // Checked again under the lock because another thread may have created the store while
            // this one waited.
            if (dataStore == null) {
                // Only the first caller's application context is used; later receivers get the
                // existing store.
                val applicationContext = thisRef.applicationContext
                dataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope,
                    produceFile = { applicationContext.preferencesFile(name) }
                )
            }
            // assert, MUST have a data source
            dataStore!!
        }
    }
}
