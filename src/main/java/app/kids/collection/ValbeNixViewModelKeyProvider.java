package app.kids.collection;

import dagger.internal.Preconditions;

/** The key of ValbeNixViewModel in the component's view-model map. */
public final class ValbeNixViewModelKeyProvider {
	public static String viewModelKey() {
		return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.kids.collection.ValbeNixViewModel");
	}
}
