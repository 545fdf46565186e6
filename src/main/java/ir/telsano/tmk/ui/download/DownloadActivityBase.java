package ir.telsano.tmk.ui.download;

import android.content.Context;

import d.b_2;
import ir.telsano.tmk.common.BaseActivity;

public abstract class DownloadActivityBase extends BaseActivity {
	private boolean injected = false;

	DownloadActivityBase() {
		super();
		addOnContextAvailableListener();
	}

	@Override
	protected void injectIfNecessary() {
		if (!injected) {
			// Set before the call, so a repeat context callback or re-entry during injection
			// cannot inject this activity twice.
			injected = true;
			((DownloadInjector) ((ad.c_2) ad.e_2.a(this)).L()).inject((DownloadActivity) ad.e_2.a(this));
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
