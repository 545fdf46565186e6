package player.dialogs

import androidx.fragment.app.DialogFragment

/**
 * Base of [QualityDialogFragment]. Its component inject method injects nothing, and the dialog reads the
 * player's view model from the hosting activity, so this base only fixes the dialog kind.
 */
abstract class BaseDialogFragment : DialogFragment()
