/*
 * Hooks a history activity into Hilt: the constructor registers a context listener whose callback
 * runs the injection hook, and that hook asks the activity's component to inject the concrete
 * history activity through injectHistoryActivity.
 */
package ir.telsano.tmk.ui.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import ir.telsano.tmk.common.BaseActivity;

public abstract class HistoryActivityBase extends BaseActivity {
	private boolean injected = false;

	HistoryActivityBase() {
		super();
		addOnContextAvailableListener();
	}

	@Override
	protected void injectIfNecessary() {
		// The flag is set before the inject call, so any later call does nothing, even if
		// injection threw, which keeps injection to one run per instance.
		if (!injected) {
			injected = true;
			((HistoryInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHistoryActivity((HistoryActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
		}
	}

	// Injects dependencies as soon as a context is available.
	private void addOnContextAvailableListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
		@Override
		public void onContextAvailable(Context context) {
			injectIfNecessary();
		}
		});
	}
}
