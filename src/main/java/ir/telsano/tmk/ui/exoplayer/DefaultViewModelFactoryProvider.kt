/*
 * Supplies the activity's default ViewModel factory as a no-argument function, read again on each
 * call.
 */
package ir.telsano.tmk.ui.exoplayer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
