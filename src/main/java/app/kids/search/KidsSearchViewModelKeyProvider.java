package app.kids.search;

import dagger.internal.Preconditions;

/** The key of KidsSearchViewModel in the component's view-model map. */
public final class KidsSearchViewModelKeyProvider {
	public static String viewModelKey() {
		return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.kids.search.KidsSearchViewModel");
	}
}
