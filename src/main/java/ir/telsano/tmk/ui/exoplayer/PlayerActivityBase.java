package ir.telsano.tmk.ui.exoplayer;

import android.content.Context;

import ir.telsano.tmk.common.BaseActivity;

public abstract class PlayerActivityBase extends BaseActivity {
	private boolean injected = false;

	PlayerActivityBase() {
		super();
		addOnContextAvailableListener();
	}

	@Override
	protected void injectIfNecessary() {
		if (!injected) {
			// Set before the call, so a repeat context callback or re-entry during injection
			// cannot inject this activity twice.
			injected = true;
			((PlayerInjector) ((ad.c_2) ad.e_2.a(this)).L()).inject((PlayerActivity) ad.e_2.a(this));
		}
	}

	// Injects dependencies as soon as a context is available.
	private void addOnContextAvailableListener() {
		d1(new d.b_2() {
		@Override
		public void a(Context context) {
			injectIfNecessary();
		}
		});
	}
}
