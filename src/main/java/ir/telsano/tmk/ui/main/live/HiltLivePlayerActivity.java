/*
 * Base class for the live player activity that performs Hilt injection once its context is
 * available. The constructor registers a listener that calls injectActivity. injectActivity takes
 * the component from the lazily created ActivityComponentManager and injects the
 * LivePlayerActivity at most once. View models are created through Hilt's activity factory, which
 * is built around the superclass factory.
 */
package ir.telsano.tmk.ui.main.live;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltLivePlayerActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile so the manager built under componentManagerLock is fully visible to unlocked reads
     * in getComponentManager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so subclasses must be in this package. The runtime instance must be a
     * LivePlayerActivity for the injection cast.
     */
    HiltLivePlayerActivity() {
        setupInjection();
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked check skips locking once the manager is set. The locked re-check prevents
        // two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectActivity() {
        // Set before injecting, so a repeated call is ignored and a failing inject is not retried.
        if (!injected) {
            injected = true;
            ((LivePlayerActivityInjector) generatedComponent()).inject(
                    (LivePlayerActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private void setupInjection() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Overridable hook, called at most once per instance through getComponentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
