/*
 * Supplies the main view model key: the fixed name from MainActivityViewModelName, passed through
 * Dagger's non-null check.
 */
package ir.telsano.tmk.ui.main;

import dagger.internal.Preconditions;

public final class MainActivityViewModelKeyProvider {
    public static String viewModelKey() { return Preconditions.checkNotNullFromProvides(MainActivityViewModelName.getName()); }
}
