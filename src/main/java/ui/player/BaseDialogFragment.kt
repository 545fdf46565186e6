package ui.player

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of [PlayerOptionsFragment]. Its component inject method injects nothing, and the dialog reads the
 * player's view model from the hosting activity, so this base only fixes the dialog kind.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment()
