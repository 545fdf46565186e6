package app.kids.episodes;

import dagger.internal.Preconditions;

/** The key of KidsSeasonListViewModel in the component's view-model map. */
public final class KidsSeasonListViewModelKeyProvider {
	public static String viewModelKey() {
		return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.kids.detail.episodes.KidsSeasonListViewModel");
	}
}
