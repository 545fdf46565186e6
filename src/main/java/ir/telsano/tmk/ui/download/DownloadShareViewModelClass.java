/*
 * Supplies the fully qualified download-share view-model class name as a string.
 */
package ir.telsano.tmk.ui.download;

public final class DownloadShareViewModelClass {
	public static String viewModelClassName() {
		return "ir.telsano.tmk.ui.download.DownloadShareViewModel";
	}
}
