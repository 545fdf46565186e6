/*
 * Returns the activity's ViewModelStore on each invoke, reading it at call time instead of holding
 * it from construction.
 */
package ir.telsano.tmk.ui.exoplayer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

public class PlayerActivityViewModelStore(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
