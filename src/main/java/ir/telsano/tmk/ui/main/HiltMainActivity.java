package ir.telsano.tmk.ui.main;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.a_2;

/**
 * Abstract base for the main activity; the injected flag and the lazily created manager belong to
 * each instance.
 */
public abstract class HiltMainActivity extends AppCompatActivity implements ad.c_2 {

    /**
     * Volatile so a thread that skips the lock still sees a fully built manager.
     */
    private volatile a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    HiltMainActivity() {
        setupInjection();
    }

    /**
     * Double-checked locking creates the manager at most once and takes the lock only while it is
     * still null.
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
        // Guard so the injector runs only once, however often the callback fires.
        if (!injected) {
            injected = true;
            ((MainActivityInjector) L()).inject(
                    (MainActivity) ad.e_2.a(this));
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
