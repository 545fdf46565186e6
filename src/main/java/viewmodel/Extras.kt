/*
 * Typed key-value holder handed to view model initializers. EmptyExtras answers null for every
 * key.
 */
package viewmodel

abstract class Extras {
    val map = mutableMapOf<Key<out Any?>, Any?>()

    abstract operator fun <T> get(key: Key<T>): T?

    interface Key<T>

    object EmptyExtras : Extras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}
