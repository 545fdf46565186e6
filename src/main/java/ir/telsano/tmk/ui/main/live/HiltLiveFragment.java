package ir.telsano.tmk.ui.main.live;

import ad.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.f_2;

import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class HiltLiveFragment extends BaseTouchFragment {

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * Built on first use from super.K(); disableGetContextFix is fixed at that moment.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.K(), this);
            disableGetContextFix = vc.a_2.a(super.K());
        }
    }

    @Override
    public Context K() {
        // Returns null while super.K() is null, unless disableGetContextFix says otherwise.
        if (super.K() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void P0(Activity activity) {
        super.P0(activity);
        // Read before the wrapper is created, so a first attach passes; a reattach must wrap the
        // same activity.
        ContextWrapper wrappedContext = componentContext;
        d_2.c(
                wrappedContext == null || f_2.d(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public void Q0(Context context) {
        super.Q0(context);
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater c1(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.c1(savedInstanceState);
        // The inflater is cloned around the context from f_2.c.
        return cloneInContext.cloneInContext(f_2.c(cloneInContext, this));
    }

    @Override
    protected void injectIfNecessary() {
        // LiveFragment injection runs at most once per instance.
        if (!injected) {
            injected = true;
            ((LiveFragmentInjector) ((ad.c_2) ad.e_2.a(this)).L())
                    .inject((LiveFragment) ad.e_2.a(this));
        }
    }

}
