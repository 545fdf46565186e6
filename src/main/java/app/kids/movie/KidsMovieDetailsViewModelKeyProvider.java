package app.kids.movie;

import dagger.internal.Preconditions;

/** The key of KidsMovieDetailsViewModel in the component's view-model map. */
public final class KidsMovieDetailsViewModelKeyProvider {
	public static String viewModelKey() {
		return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.kids.detail.movie.KidsMovieDetailsViewModel");
	}
}
