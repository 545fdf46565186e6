package reflect

import kotlin.reflect.KProperty

/**
 * A Kotlin member property, or an extension property.
 *
 * @param T the type of the receiver for the property
 * @param V the type of the property
 */
public interface KProperty1<T, out V> : KProperty<V>, (T) -> V {
    /**
     * Returns the value of this property for the given receiver.
     */
    public fun get(receiver: T): V

    /**
     * Returns the delegate of this property for the given receiver.
     */
    public fun getDelegate(receiver: T): Any?

    /**
     * Getter of this property.
     */
    public override val getter: Getter<T, V>

    /**
     * Getter of a member or extension property.
     *
     * @param T the type of the receiver for the property
     * @param V the type of the property
     */
    public interface Getter<T, out V> : KProperty.Getter<V>, (T) -> V
}
