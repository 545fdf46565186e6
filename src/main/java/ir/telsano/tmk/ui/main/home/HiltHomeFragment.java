package ir.telsano.tmk.ui.main.home;

import ad.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.f_2;

import homedi.HomeFragmentInjector;

import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class HiltHomeFragment extends BaseTouchFragment {

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * One-time setup; a later call never rebuilds the wrapper or recomputes the flag.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.K(), this);
            disableGetContextFix = vc.a_2.a(super.K());
        }
    }

    @Override
    public Context K() {
        // A null base context yields null here unless disableGetContextFix is true.
        if (super.K() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void P0(Activity activity) {
        super.P0(activity);
        // The old wrapper, if any, must belong to this activity, or the check throws with this
        // message.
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
        // Inflation goes through the context from f_2.c rather than the original one.
        return cloneInContext.cloneInContext(f_2.c(cloneInContext, this));
    }

    @Override
    protected void injectIfNecessary() {
        // HomeFragment is injected once, even when P0 and Q0 both run.
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector) ((ad.c_2) ad.e_2.a(this)).L())
                    .inject((HomeFragment) ad.e_2.a(this));
        }
    }

}
