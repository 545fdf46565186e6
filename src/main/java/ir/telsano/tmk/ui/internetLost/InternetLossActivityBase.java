/*
 * Makes an app-compat activity its own Hilt component manager. The constructor registers a context
 * listener that runs inject once. inject reaches the component through generatedComponent, which
 * lazily builds an activity component manager. The default view-model factory is wrapped by Hilt's
 * activity factory, with the platform factory as the fallback.
 */
package ir.telsano.tmk.ui.internetLost;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class InternetLossActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
	private final Object componentManagerLock = new Object();

	/**
	 * Declared volatile so that a thread which skips the lock in getComponentManager sees a fully
	 * built manager.
	 */
	private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

	private boolean injected = false;

	InternetLossActivityBase() {
		super();
		setupInjection();
	}

	// Lazily creates the component manager with double-checked locking.
	public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
		// The null check runs both outside and inside the lock, so only the first caller creates
		// the manager and later calls skip locking.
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
			injected = true;
			((InternetLossInjector) generatedComponent()).inject((InternetLossActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
		}
	}

	// Injects dependencies as soon as a context is available.
	private void setupInjection() {
		addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				inject();
			}
		});
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	/**
	 * Subclasses may override this to supply another manager. The double-checked lock means it
	 * runs at most once per instance.
	 */
	protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
		return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
