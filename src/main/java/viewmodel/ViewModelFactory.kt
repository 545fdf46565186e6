/*
 * Builds view models from registered initializers by matching the exact requested class. Matching
 * uses class equality, so a subclass initializer never answers a request for its superclass.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: Extras): T {
        var viewModel: ViewModel? = null
        // The last initializer registered for the class wins
        initializers.forEach { initializer: Initializer<*> ->
            if (initializer.clazz == modelClass) {
                // as? gives null when the lambda's result is not a ViewModel, which leads to the
                // failure below.
                viewModel = initializer.initializer(extras) as? ViewModel
            }
        }
        // Throws IllegalArgumentException naming the class when no initializer matched.
        requireNotNull(viewModel) { "No initializer set for given class ${modelClass.name}" }
        return viewModel as T
    }
}
