/*
 * Callback a host implements to receive the speed text and list position chosen in SpeedDialog.
 */
package player.dialogs

interface SpeedSelectListener {
    fun onSpeedChanged(speed: String, position: Int)
}
