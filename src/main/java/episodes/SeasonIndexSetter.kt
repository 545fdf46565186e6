/*
 * Writes the chosen season index into Compose state, recomposing whatever reads it.
 */
package episodes

import androidx.compose.runtime.MutableState

internal class SeasonIndexSetter(private val state: MutableState<Int>) : (Int) -> Unit {
    fun setSeason(index: Int) {
        state.value = index
    }

    override fun invoke(index: Int) {
        setSeason(index)
    }
}
