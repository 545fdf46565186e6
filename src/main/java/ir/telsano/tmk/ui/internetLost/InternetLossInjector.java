/*
 * The contract a component implements to inject dependencies into an internet-loss activity.
 */
package ir.telsano.tmk.ui.internetLost;

public interface InternetLossInjector {
	void inject(InternetLossActivity internetLossActivity);
}
