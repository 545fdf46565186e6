package ir.telsano.tmk.ui.comment;

import bd.b_2;

public final class CommentViewModelKeyProvider implements fh.a_2 {
	public static String viewModelKey() {
		// The key depends only on the class-name literal, not on a class reference.
		return b_2.c(CommentViewModelClass.viewModelClassName());
	}
}
