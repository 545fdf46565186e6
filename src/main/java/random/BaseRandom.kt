/*
 * Implements Random2 by forwarding both calls to the java.util.Random that subclasses supply.
 */
package random

import java.util.Random

abstract class BaseRandom : Random2() {

    override fun nextInt2(): Int = random.nextInt()

    override fun nextIntUntil(until: Int): Int = random.nextInt(until)
    abstract val random: Random
}
