package reflect

import kotlin.reflect.KProperty

/**
 * A property with one receiver.
 *
 * @param T the type of the receiver for the property
 * @param V the type of the property
 */
public interface KProperty1Member<T, out V> : KProperty1<T, V>, KProperty<V>
