/*
 * The contract a component implements to inject dependencies into an OfflineExoPlayerActivity.
 */
package ir.telsano.tmk.ui.download.offlinePlayer;

public interface OfflinePlayerInjector {
	void inject(OfflineExoPlayerActivity offlinePlayerActivity);
}
