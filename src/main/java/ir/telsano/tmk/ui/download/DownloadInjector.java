/*
 * The contract a component implements to inject dependencies into a download activity.
 */
package ir.telsano.tmk.ui.download;

public interface DownloadInjector {
	void inject(DownloadActivity downloadActivity);
}
