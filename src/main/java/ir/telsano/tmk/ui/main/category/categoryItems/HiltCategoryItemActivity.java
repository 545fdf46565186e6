package ir.telsano.tmk.ui.main.category.categoryItems;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.a_2;

public abstract class HiltCategoryItemActivity extends AppCompatActivity implements ad.c_2 {

    /**
     * Volatile because getComponentManager reads it without holding the lock.
     */
    private volatile a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Registers the callback while constructing, so the callback exists before anything can call
     * it.
     */
    HiltCategoryItemActivity() {
        setupInjection();
    }

    /**
     * The null check repeats inside the lock so two racing threads never create two managers.
     */
    public final a_2 getComponentManager() {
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
        // A second call does nothing once injected is true.
        if (!injected) {
            injected = true;
            ((CategoryItemActivityInjector) L()).inject(
                    (CategoryItemActivity) ad.e_2.a(this));
        }
    }

    private void setupInjection() {
        d1(new d.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    public final Object L() {
        return getComponentManager().L();
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public ViewModelProvider.Factory X() {
        return yc.a_2.a(this, super.X());
    }
}
