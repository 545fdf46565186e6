/*
 * Base class for the category item activity that runs Hilt injection when its context becomes
 * available. A listener registered in the constructor calls injectActivity, which takes the
 * component from a lazily created ActivityComponentManager and injects the CategoryItemActivity
 * instance at most once. View model creation goes through Hilt's activity factory, which wraps the
 * superclass factory.
 */
package ir.telsano.tmk.ui.main.category.categoryItems;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltCategoryItemActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile so the manager created under componentManagerLock is fully visible to later
     * unlocked reads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so subclasses must be in this package. The instance must be a
     * CategoryItemActivity for injectActivity's cast to succeed.
     */
    HiltCategoryItemActivity() {
        setupInjection();
    }

    public final ActivityComponentManager getComponentManager() {
        // The outer check avoids locking after creation, and the inner check keeps creation to a
        // single manager per activity.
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
            // Flag set before the inject call, so repeats are ignored and a thrown failure is not
            // retried.
            injected = true;
            ((CategoryItemActivityInjector) generatedComponent()).inject(
                    (CategoryItemActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
     * Overridable hook. getComponentManager calls it at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
