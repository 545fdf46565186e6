package ir.telsano.tmk.ui.main.category.categoryItems;

import ad.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.f_2;

import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class HiltDetailFragment extends BaseTouchFragment {

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * Creates the wrapper once; disableGetContextFix is taken from the same super.K() and never
     * refreshed.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.K(), this);
            disableGetContextFix = vc.a_2.a(super.K());
        }
    }

    @Override
    public Context K() {
        // Before attach this returns null unless disableGetContextFix was set.
        if (super.K() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void P0(Activity activity) {
        super.P0(activity);
        // Captured before ensureComponentContext; a leftover wrapper for another activity fails
        // the check.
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
        // The cloned inflater uses the f_2.c context, so inflated views see it.
        LayoutInflater cloneInContext = super.c1(savedInstanceState);
        return cloneInContext.cloneInContext(f_2.c(cloneInContext, this));
    }

    @Override
    protected void injectIfNecessary() {
        // The flag stops a second injection when both attach paths run.
        if (!injected) {
            injected = true;
            ((DetailFragmentInjector) ((ad.c_2) ad.e_2.a(this)).L())
                    .inject((CategoryPageFragment) ad.e_2.a(this));
        }
    }

}
