/*
 * Returns the comment view-model class name as a key, and throws if it is null.
 */
package ir.telsano.tmk.ui.comment;

import dagger.internal.Preconditions;

public final class CommentViewModelKeyProvider {
	public static String viewModelKey() {
		return Preconditions.checkNotNullFromProvides(CommentViewModelClass.viewModelClassName());
	}
}
