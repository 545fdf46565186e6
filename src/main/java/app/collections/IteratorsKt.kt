/*
 * Builds a forward iterator that reads elements by position and rechecks size before each step.
 */
package app.collections

internal fun <T> IndexedCollection<T>.readOnlyIterator(): Iterator<T> {
  return object : Iterator<T> {
    private var index = 0
    override fun hasNext(): Boolean {
      return index < size
    }

    override fun next(): T {
      return get(index++)
    }
  }
}
