package app.kids.bookmarks;

import dagger.internal.Preconditions;

/** The key of BookMarkViewModel in the component's view-model map. */
public final class BookMarkViewModelKeyProvider {
	public static String viewModelKey() {
		return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.kids.bookmarks.BookMarkViewModel");
	}
}
