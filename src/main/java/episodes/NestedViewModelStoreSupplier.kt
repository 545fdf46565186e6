/*
 * Adapts a lambda to Function0, calling it afresh on each invocation without caching.
 */
package episodes

import androidx.lifecycle.ViewModelStoreOwner

class NestedViewModelStoreSupplier(
    private val function: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return function()
    }
}
