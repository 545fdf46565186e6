/*
 * Base class for the category fragment that gives it a Hilt-aware context and injects it once on
 * attach. Both onAttach overloads build the context wrapper through ensureComponentContext and
 * then call injectIfNecessary. injectIfNecessary casts this instance to GeneratedComponentManager,
 * takes its component and injects the CategoryFragment. getContext returns the cached wrapper
 * instead of the raw context. onGetLayoutInflater clones the inflater around a fresh wrapper so
 * that inflated views see the component.
 */
package ir.telsano.tmk.ui.main.category;


import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import categorydi.CategoryFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class HiltCategoryFragment extends BaseTouchFragment {

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * Builds the wrapper once; disableGetContextFix comes from the same super.getContext() and is never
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
        // disableGetContextFix stays false until ensureComponentContext has run, so the wrapper is
        // never built here from a null context. Once the flag is true, a detached fragment keeps
        // returning the old wrapper.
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
        // Rejects a second attach to a different activity, because the cached wrapper would still
        // point at the first one.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        // The androidx Fragment forwards onAttach(Context) to onAttach(Activity) when a host
        // activity exists, so this path can run twice. The null check and the injected flag make
        // the second pass do nothing.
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
            // Set first, so the double onAttach path and any later call inject only once. The
            // concrete class must implement GeneratedComponentManager or the cast fails.
            injected = true;
            ((CategoryFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ir.telsano.tmk.ui.main.category.CategoryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

}
