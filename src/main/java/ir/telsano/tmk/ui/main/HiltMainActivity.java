/*
 * Base class for the main activity that hooks Hilt injection into its lifecycle. The constructor
 * registers a context-available listener, and when it fires, injectActivity takes the component
 * from the lazily created ActivityComponentManager and injects the MainActivity instance at most
 * once. View models are created through Hilt's activity factory, which is built around the
 * superclass's default factory.
 */
package ir.telsano.tmk.ui.main;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltMainActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Written once under componentManagerLock. It is volatile so a thread that sees it as non-null
     * also sees the fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in this package. injectActivity also requires the
     * runtime instance to be a MainActivity.
     */
    HiltMainActivity() {
        setupInjection();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager is set, and
        // the locked re-check stops two threads from each creating a manager.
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
        if (!injected) {
            // Set before injecting, so a repeated listener call does nothing and a failed inject
            // is not retried.
            injected = true;
            ((MainActivityInjector) generatedComponent()).inject(
                    (MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private void setupInjection() {
        // androidx ComponentActivity fires context-available listeners during onCreate, so fields
        // are injected before subclass code in onCreate uses them.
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

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
