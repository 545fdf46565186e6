package reflect

import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

/**
 * A property without a receiver.
 *
 * @param V the type of the property
 */
public interface KProperty0Member<out V> : KProperty0<V>, KProperty<V>
