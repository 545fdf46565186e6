/*
 * Wraps a lambda as Function0, returning a fresh call result each time.
 */
package episodes

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    private val function: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return function()
    }
}
