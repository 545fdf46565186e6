package ir.telsano.tmk.ui.download.offlinePlayer;

import android.content.Context;

import d.b_2;
import ir.telsano.tmk.common.BaseActivity;

public abstract class OfflinePlayerActivityBase extends BaseActivity {
	private boolean injected = false;

	OfflinePlayerActivityBase() {
		super();
		addOnContextAvailableListener();
	}

	@Override
	protected void injectIfNecessary() {
		if (!injected) {
			// Set before the call, so re-entry or a repeat context callback skips injection. The
			// injector receives OfflineExoPlayerActivity.
			injected = true;
			((OfflinePlayerInjector) ((ad.c_2) ad.e_2.a(this)).L()).inject((OfflineExoPlayerActivity) ad.e_2.a(this));
		}
	}

	// Injects dependencies as soon as a context is available.
	private void addOnContextAvailableListener() {
		d1(new b_2() {
		@Override
		public void a(Context context) {
			injectIfNecessary();
		}
		});
	}
}
