/*
 * Supplies BaseRandom with a Random read from a private RandomStorage each time the property is
 * accessed.
 */
package random

import java.util.Random

class StorageRandom : BaseRandom() {
    private val implStorage = RandomStorage()
    override val random: Random
        get() = implStorage.get() as Random

}
