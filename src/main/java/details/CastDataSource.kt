/*
 * Stores a Context and a main-thread Provider as private properties and has no other members.
 */
package details

import android.content.Context
import inject.Provider

class CastDataSource(private val context: Context, private val mainThread: Provider<Function0<Unit>>) {
}
