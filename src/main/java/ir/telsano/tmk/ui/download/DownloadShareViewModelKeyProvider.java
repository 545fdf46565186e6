/*
 * Returns the download-share view-model class name as a key, and throws if it is null.
 */
package ir.telsano.tmk.ui.download;

import dagger.internal.Preconditions;

public final class DownloadShareViewModelKeyProvider {
	public static String viewModelKey() {
		return Preconditions.checkNotNullFromProvides(DownloadShareViewModelClass.viewModelClassName());
	}
}
