/*
 * Prepares CastFragment for injection. On attach it wraps the host context with
 * FragmentComponentManager, then injects the fragment once through CastFragmentInjector, taken
 * from the component of this cast to GeneratedComponentManager. getContext hands out that wrapper,
 * and inflaters are also cloned onto a wrapper.
 */
package ir.telsano.tmk.ui.cast;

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

public abstract class CastFragmentBase extends BaseTouchFragment { 
  private ContextWrapper componentContext;

  /**
   * Read from the host context when the wrapper is first built; while it is false, getContext
   * reports null whenever the host context is gone.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Guards against reusing one fragment instance across activities: an existing wrapper must
    // resolve to this same activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag goes up before the call; onAttach runs this from both overloads, and only the
      // first run injects.
      injected = true;
      ((CastFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCastFragment(((CastFragment) UnsafeCasts.unsafeCast(this)));
    }
  }
}
