/*
 * Base class for CategoryItemsFragment that wires Hilt into its context and attach steps.
 * Attaching builds a cached context wrapper and then runs injectIfNecessary once through
 * ItemsFragmentInjector. getContext returns that wrapper, and onGetLayoutInflater clones the
 * inflater with its own wrapper so that views inflated by the fragment see the component.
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

public abstract class HiltItemsFragment extends BaseTouchFragment {

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * Runs its body only on the first call. disableGetContextFix is read from the same raw context
     * and is not updated afterwards.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: before any attach, or after detach with the flag false, the raw context is null
        // and this returns null. With the flag true, a detached fragment still gets the cached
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
        // Stops a retained fragment from being reattached to a different activity while its
        // wrapper still refers to the old one.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        // The androidx Fragment may call onAttach(Activity) from here, so this sequence can
        // repeat. The null check and the injected flag keep it idempotent.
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
            // The concrete class must implement GeneratedComponentManager, and the instance must
            // be a CategoryItemsFragment, or the casts fail.
            injected = true;
            ((ItemsFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((CategoryItemsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

}
