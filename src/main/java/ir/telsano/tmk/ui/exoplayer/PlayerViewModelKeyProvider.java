package ir.telsano.tmk.ui.exoplayer;

import bd.b_2;

public final class PlayerViewModelKeyProvider implements fh.a_2 {
	public static String viewModelKey() {
		// The key depends only on the class-name literal, not on a class reference.
		return b_2.c(PlayerViewModelClass.viewModelClassName());
	}
}
