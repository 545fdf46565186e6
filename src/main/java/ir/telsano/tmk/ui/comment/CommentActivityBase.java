/*
 * Hooks a comment activity into Hilt: the constructor registers a context listener whose callback
 * runs the injection hook, and that hook asks the activity's component to inject the concrete
 * comment activity.
 */
package ir.telsano.tmk.ui.comment;

import android.content.Context;

import ir.telsano.tmk.common.BaseActivity;

public abstract class CommentActivityBase extends BaseActivity {
	private boolean injected = false;

	CommentActivityBase() {
		super();
		addOnContextAvailableListener();
	}

	@Override
	protected void injectIfNecessary() {
		// The flag is set before the inject call, so any later call does nothing, even if
		// injection threw.
		if (!injected) {
			injected = true;
			((CommentInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCommentActivity((CommentActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
