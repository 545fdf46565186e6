package app.filter

import androidx.fragment.app.DialogFragment

/**
 * Base of the filter option dialogs. Their view model comes from the parent fragment's store and
 * factory, so nothing is injected here.
 */
abstract class BaseFilterFragment : DialogFragment()
