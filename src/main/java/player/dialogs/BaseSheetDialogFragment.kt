package player.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of [VoiceSelectionDialog]. Its component inject method injects nothing, and the dialog reads the
 * player's view model from the hosting activity, so this base only fixes the dialog kind.
 */
abstract class BaseSheetDialogFragment : BottomSheetDialogFragment()
