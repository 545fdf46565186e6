package reflect

/**
 * A callable entity which can be invoked via a direct Kotlin function call.
 *
 * @param R return type of the function
 */
public interface KFunction<out R> : KCallable<R>, Function<R> {
    /**
     * `true` if this function is `external`, `false` otherwise.
     */
    public val isExternal: Boolean

    /**
     * `true` if this function is `infix`, `false` otherwise.
     */
    public val isInfix: Boolean

    /**
     * `true` if this function is `inline`, `false` otherwise.
     */
    public val isInline: Boolean

    /**
     * `true` if this function is `operator`, `false` otherwise.
     */
    public val isOperator: Boolean

    /**
     * `true` if this function is `suspend`, `false` otherwise.
     */
    override val isSuspend: Boolean
}
