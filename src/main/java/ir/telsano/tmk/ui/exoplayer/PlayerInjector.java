/*
 * The contract a component implements to inject dependencies into a player activity.
 */
package ir.telsano.tmk.ui.exoplayer;

public interface PlayerInjector {
	void inject(PlayerActivity playerActivity);
}
