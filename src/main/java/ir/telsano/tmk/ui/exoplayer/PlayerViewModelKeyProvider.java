/*
 * Returns the player view-model class name as a key, and throws if it is null.
 */
package ir.telsano.tmk.ui.exoplayer;

import dagger.internal.Preconditions;

public final class PlayerViewModelKeyProvider {
	public static String viewModelKey() {
		return Preconditions.checkNotNullFromProvides(PlayerViewModelClass.viewModelClassName());
	}
}
