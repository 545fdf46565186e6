package app.kids.series;

import dagger.internal.Preconditions;

/** The key of KidsSeriesDetailsViewModel in the component's view-model map. */
public final class KidsSeriesDetailsViewModelKeyProvider {
	public static String viewModelKey() {
		return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.kids.detail.series.KidsSeriesDetailsViewModel");
	}
}
