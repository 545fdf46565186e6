/*
 * Supplies the fully qualified history view-model class name as a string.
 */
package ir.telsano.tmk.ui.history;

public final class HistoryViewModelClass {
	public static String viewModelClassName() {
		return "ir.telsano.tmk.ui.history.HistoryViewModel";
	}
}
