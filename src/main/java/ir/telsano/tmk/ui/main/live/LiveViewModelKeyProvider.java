/*
 * Supplies the live view model key: LiveViewModelName's fixed name, passed through Dagger's
 * non-null check.
 */
package ir.telsano.tmk.ui.main.live;

import dagger.internal.Preconditions;

public final class LiveViewModelKeyProvider {
    public static String viewModelKey() { return Preconditions.checkNotNullFromProvides(LiveViewModelName.getName()); }
}
