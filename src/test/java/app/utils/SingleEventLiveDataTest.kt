/*
 * Checks that SingleEventLiveData hands a value to the observer present when it is set and not to
 * one that subscribes afterwards, while every later value is delivered again.
 */
package app.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleEventLiveDataTest {

    /**
     * Each call builds a separate owner already in STARTED, so an observer attached with it is
     * active at once and gets values without any lifecycle event being driven.
     */
    private fun startedOwner(): LifecycleOwner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun aValueReachesOnlyTheFirstObserverOnce() {
        val event = SingleEventLiveData<Int>()
        val first = mutableListOf<Int>()
        val second = mutableListOf<Int>()
        event.observe(startedOwner()) { first.add(it) }
        event.value = 7
        // An observer that comes later (a screen rebuilt after rotation) does not get it again.
        event.observe(startedOwner()) { second.add(it) }

        assertEquals(listOf(7), first)
        assertEquals(emptyList<Int>(), second)
    }

    @Test
    fun eachNewValueIsDeliveredAgain() {
        val event = SingleEventLiveData<Int>()
        val seen = mutableListOf<Int>()
        event.observe(startedOwner()) { seen.add(it) }
        event.value = 1
        event.value = 2

        assertEquals(listOf(1, 2), seen)
    }
}
