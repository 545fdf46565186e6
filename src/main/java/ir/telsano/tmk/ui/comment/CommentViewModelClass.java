/*
 * Supplies the fully qualified comment view-model class name as a string.
 */
package ir.telsano.tmk.ui.comment;

public final class CommentViewModelClass {
	public static String viewModelClassName() {
		return "ir.telsano.tmk.ui.comment.CommentViewModel";
	}
}
