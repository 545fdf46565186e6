/*
 * Hooks the offline player into Hilt: the constructor registers a context listener whose callback
 * runs the injection hook, and that hook asks the component to inject an OfflineExoPlayerActivity.
 */
package ir.telsano.tmk.ui.download.offlinePlayer;

import android.content.Context;

import ir.telsano.tmk.common.BaseActivity;

public abstract class OfflinePlayerActivityBase extends BaseActivity {
	private boolean injected = false;

	OfflinePlayerActivityBase() {
		super();
		addOnContextAvailableListener();
	}

	@Override
	protected void injectIfNecessary() {
		// The flag is set before the inject call, so any later call does nothing, even if
		// injection threw.
		if (!injected) {
			injected = true;
			((OfflinePlayerInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((OfflineExoPlayerActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
		}
	}

	// Injects dependencies as soon as a context is available.
	private void addOnContextAvailableListener() {
		addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
		@Override
		public void onContextAvailable(Context context) {
			injectIfNecessary();
		}
		});
	}
}
