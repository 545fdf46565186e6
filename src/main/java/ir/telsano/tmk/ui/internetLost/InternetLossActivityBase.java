package ir.telsano.tmk.ui.internetLost;

import android.content.Context;

import androidx.lifecycle.s0_2;

public abstract class InternetLossActivityBase extends androidx.appcompat.app.c_2 implements ad.c_2 {
	private final Object componentManagerLock = new Object();

	/**
	 * Volatile, so the unlocked first check in getComponentManager sees a fully built manager.
	 */
	private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

	private boolean injected = false;

	InternetLossActivityBase() {
		super();
		setupInjection();
	}

	// Lazily creates the component manager with double-checked locking.
	public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected void inject() {
		if (!injected) {
			// Set before the call, so injection runs at most once per instance, even on re-entry.
			injected = true;
			((InternetLossInjector) L()).inject((InternetLossActivity) ad.e_2.a(this));
		}
	}

	// Injects dependencies as soon as a context is available.
	private void setupInjection() {
		d1(new d.b_2() {
			@Override
			public void a(Context context) {
				inject();
			}
		});
	}

	@Override
	public final Object L() {
		return getComponentManager().L();
	}

	/**
	 * An overridable factory. getComponentManager calls it at most once, under
	 * componentManagerLock.
	 */
	protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
		return new dagger.hilt.android.internal.managers.a_2(this);
	}

	@Override
	public s0_2.b_2 X() {
		return yc.a_2.a(this, super.X());
	}
}
