package reflect

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KType
import kotlin.reflect.KVisibility

/**
 * Represents a function, property, or constructor that can be invoked via reflection.
 *
 * @param R return type of the callable
 */
public interface KCallable<out R> : KAnnotatedElement {
    /**
     * Calls this callable with the specified arguments and returns the result of the call.
     */
    public fun call(vararg args: Any?): R

    /**
     * Calls this callable with the arguments mapped to its parameters and returns the result of the call.
     */
    public fun callBy(args: Map<Any, Any?>): R

    /**
     * The parameters of this callable.
     */
    public val parameters: List<Any>

    /**
     * The return type of this callable.
     */
    public val returnType: KType

    /**
     * The declared type parameters of this callable.
     */
    public val typeParameters: List<Any>

    /**
     * The visibility of this callable, or `null` if it is not known.
     */
    public val visibility: KVisibility?

    /**
     * `true` if this callable is `final`, `false` otherwise.
     */
    public val isFinal: Boolean

    /**
     * `true` if this callable is `open`, `false` otherwise.
     */
    public val isOpen: Boolean

    /**
     * `true` if this callable is `abstract`, `false` otherwise.
     */
    public val isAbstract: Boolean

    /**
     * `true` if this callable is `suspend`, `false` otherwise.
     */
    public val isSuspend: Boolean
}
