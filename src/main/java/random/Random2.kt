/*
 * Defines a two-method random-number interface. Its companion object Default implements that
 * interface, so Random2 can be called directly as a generator. Default forwards both calls to one
 * instance made by RandomFactory.instance when the companion initializes.
 */
package random

import java.io.Serializable
import runtime.RandomFactory

abstract class Random2 {

    abstract fun nextInt2(): Int

    abstract fun nextIntUntil(until: Int): Int


    // Delegates every call to the platform's default generator.
    companion object Default : Random2(), Serializable {
        /**
         * Created once, and every call through Random2 uses this same generator.
         */
        private val defaultRandom = RandomFactory.instance.create()

        override fun nextInt2(): Int = defaultRandom.nextInt2()

        override fun nextIntUntil(until: Int): Int = defaultRandom.nextIntUntil(until)


    }


}
