package ir.telsano.tmk.ui.main.category.categoryItems;

import ad.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.f_2;

import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class HiltItemsFragment extends BaseTouchFragment {

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * Sets the wrapper and disableGetContextFix together; later calls keep both unchanged.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.K(), this);
            disableGetContextFix = vc.a_2.a(super.K());
        }
    }

    @Override
    public Context K() {
        // Returns null before attach instead of building a wrapper over a null context.
        if (super.K() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void P0(Activity activity) {
        super.P0(activity);
        // A wrapper kept from an earlier attach must wrap the same activity, otherwise the check
        // fails with the message below.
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
        // Same wrapper-then-inject steps as P0, without the reattach check.
        super.Q0(context);
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater c1(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.c1(savedInstanceState);
        return cloneInContext.cloneInContext(f_2.c(cloneInContext, this));
    }

    @Override
    protected void injectIfNecessary() {
        // Keeps CategoryItemsFragment injection to a single run across both attach paths.
        if (!injected) {
            injected = true;
            ((ItemsFragmentInjector) ((ad.c_2) ad.e_2.a(this)).L())
                    .inject((CategoryItemsFragment) ad.e_2.a(this));
        }
    }

}
