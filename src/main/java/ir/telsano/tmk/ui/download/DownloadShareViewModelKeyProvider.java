package ir.telsano.tmk.ui.download;

import bd.b_2;

public final class DownloadShareViewModelKeyProvider implements fh.a_2 {
	public static String viewModelKey() {
		// The key depends only on the class-name literal, not on a class reference.
		return b_2.c(DownloadShareViewModelClass.viewModelClassName());
	}
}
