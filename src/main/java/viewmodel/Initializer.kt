/*
 * Pairs a ViewModel class with the lambda that builds it from Extras.
 */
package viewmodel

import androidx.lifecycle.ViewModel

class Initializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (Extras) -> T
)
