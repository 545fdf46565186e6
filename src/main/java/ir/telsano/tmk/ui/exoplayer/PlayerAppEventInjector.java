/*
 * Assigns the given analytics events object straight to a player activity's appEvent field.
 */
package ir.telsano.tmk.ui.exoplayer;

public final class PlayerAppEventInjector {
	private javax.inject.Provider<app.analytics.AnalyticsEvents> appEventProvider;

	public static void injectAppEvent(PlayerActivity instance, app.analytics.AnalyticsEvents appEvent) {
		instance.appEvent = appEvent;
	}
}
