package ir.telsano.tmk.ui.main.category;

import ad.c_2;
import ad.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import categorydi.CategoryFragmentInjector;

import dagger.hilt.android.internal.managers.f_2;

import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class HiltCategoryFragment extends BaseTouchFragment {

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * Builds the wrapper once; disableGetContextFix comes from the same super.K() and is never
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
        // Without a base context this returns null rather than wrapping null, unless
        // disableGetContextFix was set.
        if (super.K() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void P0(Activity activity) {
        super.P0(activity);
        // Read before ensureComponentContext: a wrapper left from an earlier attach must point at
        // this same activity, or the check below fails.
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
        // Inflated views get the context from f_2.c rather than the inflater's own.
        return cloneInContext.cloneInContext(f_2.c(cloneInContext, this));
    }

    @Override
    protected void injectIfNecessary() {
        // P0 and Q0 both reach here, and the flag keeps injection to one run.
        if (!injected) {
            injected = true;
            ((CategoryFragmentInjector) ((c_2) ad.e_2.a(this)).L())
                    .inject((ir.telsano.tmk.ui.main.category.CategoryFragment) ad.e_2.a(this));
        }
    }

}
