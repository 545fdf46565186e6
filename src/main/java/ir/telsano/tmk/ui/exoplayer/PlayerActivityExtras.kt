/*
 * Supplies ViewModel creation extras on demand: the given producer's result when the producer
 * exists and returns non-null, otherwise the activity's default extras.
 */
package ir.telsano.tmk.ui.exoplayer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

public class PlayerActivityExtras(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
