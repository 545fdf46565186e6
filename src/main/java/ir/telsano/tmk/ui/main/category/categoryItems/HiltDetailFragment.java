/*
 * Base class for CategoryPageFragment that supplies a Hilt context wrapper and injects the
 * fragment once when it attaches. ensureComponentContext caches the wrapper, getContext hands it
 * out in place of the raw context, and both onAttach overloads build it before calling
 * injectIfNecessary. Injection takes the component from this instance cast to
 * GeneratedComponentManager and passes it through DetailFragmentInjector. Layout inflation clones
 * the inflater around a new wrapper so that inflated views resolve the component.
 */
package ir.telsano.tmk.ui.main.category.categoryItems;


import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class HiltDetailFragment extends BaseTouchFragment {

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * Creates the wrapper once; disableGetContextFix is taken from the same super.getContext() and never
     * refreshed.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach the flag is false, so a null raw context gives null. The flag
        // can only be true after the wrapper exists, so ensureComponentContext is never asked to
        // wrap null here.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Fails if this fragment was already wrapped for one activity and is now attached to
        // another.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        // This call can reach onAttach(Activity) through the androidx Fragment, so the wrapper and
        // injection steps may run twice. Both are guarded, so the second pass changes nothing.
        super.onAttach(context);
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a new wrapper around the inflater's context rather than reusing
        // componentContext.
        return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }

    @Override
    protected void injectIfNecessary() {
        if (!injected) {
            // The guard flag is set before injecting, so injection happens at most once per
            // fragment instance.
            injected = true;
            ((DetailFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((CategoryPageFragment) UnsafeCasts.unsafeCast(this));
        }
    }

}
