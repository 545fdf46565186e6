/*
 * Parses a stored PreferenceMap from a stream for the preferences store.
 */
package datastore.preferences

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream

/**
 * Reads stored preferences, reporting unparsable data as corruption.
 */
class PreferencesSerializer {

    companion object {
        @Throws(IOException::class)
        fun readFrom(input: InputStream): PreferenceMap {
            try {
                return PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // Rethrown as CorruptionException so DataStore treats unparsable bytes as
                // corruption and can apply its corruption handler; other IOExceptions pass through
                // unchanged.
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
