/*
 * Base class for LiveFragment that supplies a Hilt context wrapper and injects the fragment when
 * it attaches. ensureComponentContext caches the wrapper, getContext returns it instead of the raw
 * context, and both onAttach overloads build it before calling injectIfNecessary. Injection goes
 * through LiveFragmentInjector on the component taken from this instance cast to
 * GeneratedComponentManager. onGetLayoutInflater clones the inflater around a fresh wrapper so
 * that inflated views see the component.
 */
package ir.telsano.tmk.ui.main.live;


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

public abstract class HiltLiveFragment extends BaseTouchFragment {

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * Built on first use from super.getContext(); disableGetContextFix is fixed at that moment.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while super.getContext() is null, unless disableGetContextFix says otherwise.
        if (super.getContext() == null && !disableGetContextFix) {
            // The flag stays false until ensureComponentContext has run, so a fragment that was
            // never attached always takes this branch when its raw context is null.
            return null;
        }
        // The flag can be true only after the wrapper was built, so this never wraps a null
        // context. A detached fragment with the flag set gets the old wrapper.
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Fails when the cached wrapper belongs to a different activity than the one now
        // attaching.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        // Can reach onAttach(Activity) through the androidx Fragment, so these steps may run
        // twice. The null check and the injected flag make the repeat harmless.
        super.onAttach(context);
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // Builds a new wrapper per call around the inflater's context instead of reusing
        // componentContext.
        return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }

    @Override
    protected void injectIfNecessary() {
        if (!injected) {
            // Set first, so injection happens at most once. The instance must implement
            // GeneratedComponentManager and be a LiveFragment.
            injected = true;
            ((LiveFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((LiveFragment) UnsafeCasts.unsafeCast(this));
        }
    }

}
