/*
 * Writable Extras that starts with a copy of another Extras' entries. Stored values are cast back
 * to the key's type when read.
 */
package viewmodel

class MutableExtras(initialExtras: Extras = Extras.EmptyExtras) : Extras() {
    init {
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(key: Key<T>): T? = map[key] as T?

    operator fun <T> set(key: Key<T>, t: T) {
        map[key] = t
    }
}
