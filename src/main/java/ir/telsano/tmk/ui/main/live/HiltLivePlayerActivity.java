package ir.telsano.tmk.ui.main.live;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.a_2;

public abstract class HiltLivePlayerActivity extends AppCompatActivity implements ad.c_2 {

    /**
     * Volatile so an unlocked read never sees a half-built manager.
     */
    private volatile a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    HiltLivePlayerActivity() {
        // Registers the callback during construction, before any lifecycle step can fire it.
        setupInjection();
    }

    /**
     * Double-checked locking creates the manager once and locks only while it is still null.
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
        // A second call is a no-op after the first.
        if (!injected) {
            injected = true;
            ((LivePlayerActivityInjector) L()).inject(
                    (LivePlayerActivity) ad.e_2.a(this));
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
