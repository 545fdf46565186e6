/*
 * The contract a component implements to inject dependencies into a history activity.
 */
package ir.telsano.tmk.ui.history;

public interface HistoryInjector {
	void injectHistoryActivity(HistoryActivity historyActivity);
}
