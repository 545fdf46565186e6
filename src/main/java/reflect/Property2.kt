package reflect

import kotlin.reflect.KProperty

/**
 * An extension property.
 *
 * @param D the type of the first receiver for the property
 * @param E the type of the second receiver for the property
 * @param V the type of the property
 */
public interface KProperty2<D, E, out V> : KProperty<V>, (D, E) -> V {
    /**
     * Returns the value of this property for the given receivers.
     */
    public fun get(receiver1: D, receiver2: E): V

    /**
     * Getter of this property.
     */
    public override val getter: Getter<D, E, V>

    /**
     * Getter of an extension property.
     *
     * @param D the type of the first receiver for the property
     * @param E the type of the second receiver for the property
     * @param V the type of the property
     */
    public interface Getter<D, E, out V> : KProperty.Getter<V>, (D, E) -> V
}
