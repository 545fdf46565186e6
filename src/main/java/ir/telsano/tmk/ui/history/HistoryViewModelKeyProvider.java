/*
 * Returns the history view-model class name as a key, and throws if it is null.
 */
package ir.telsano.tmk.ui.history;

import dagger.internal.Preconditions;

public final class HistoryViewModelKeyProvider {
	public static String viewModelKey() {
		return Preconditions.checkNotNullFromProvides(HistoryViewModelClass.viewModelClassName());
	}
}
