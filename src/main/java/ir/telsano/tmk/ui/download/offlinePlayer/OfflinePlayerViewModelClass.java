/*
 * Supplies the fully qualified offline-player view-model class name as a string.
 */
package ir.telsano.tmk.ui.download.offlinePlayer;

public final class OfflinePlayerViewModelClass {
	public static String viewModelClassName() {
		return "ir.telsano.tmk.ui.download.offlinePlayer.OfflinePlayerViewModel";
	}
}
