/*
 * Base class for HomeFragment that gives it a Hilt-aware context and injects it on attach. Both
 * onAttach overloads cache a context wrapper through ensureComponentContext and then call
 * injectIfNecessary, which injects once through HomeFragmentInjector. getContext returns the
 * cached wrapper instead of the raw context. onGetLayoutInflater wraps a cloned inflater so that
 * inflated views see the component.
 */
package ir.telsano.tmk.ui.main.home;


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

import homedi.HomeFragmentInjector;

import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class HiltHomeFragment extends BaseTouchFragment {

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * Builds the wrapper only on the first call and captures disableGetContextFix from the same
     * raw context. The flag is never refreshed.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // The flag is false until the wrapper exists, so before the first attach a null raw
        // context returns null. After detach, the captured flag decides between null and the old
        // wrapper.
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
        // Fails when a fragment that already has a wrapper is attached to a different activity.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        // androidx Fragment forwards this to onAttach(Activity) when a host activity exists, so
        // the two guarded steps below may run a second time without effect.
        super.onAttach(context);
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }

    @Override
    protected void injectIfNecessary() {
        if (!injected) {
            // Set before injecting, so repeated attach calls inject at most once. The casts need
            // the concrete class to implement GeneratedComponentManager and to be a HomeFragment.
            injected = true;
            ((HomeFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((HomeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

}
