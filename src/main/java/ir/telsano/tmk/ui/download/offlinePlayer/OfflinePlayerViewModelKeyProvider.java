/*
 * Returns the offline-player view-model class name as a key, and throws if it is null.
 */
package ir.telsano.tmk.ui.download.offlinePlayer;

import dagger.internal.Preconditions;

public final class OfflinePlayerViewModelKeyProvider {
	public static String viewModelKey() {
		return Preconditions.checkNotNullFromProvides(OfflinePlayerViewModelClass.viewModelClassName());
	}
}
