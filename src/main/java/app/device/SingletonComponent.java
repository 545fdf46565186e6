/*
 * Abstract root component: it injects the AppTamashakhoneh application, supplies the builder for
 * activity-retained components beneath it, and returns the set of Boolean flags that Hilt's
 * FragmentGetContextFix reads to decide whether that fix is disabled.
 */
package app.device;

import ir.telsano.tmk.AppTamashakhoneh;
import java.util.Set;

import java.util.Map;

/**
 * Root of the graph; the application hands it to Hilt as its generated component.
 */
public abstract class SingletonComponent implements
    dagger.hilt.components.SingletonComponent,
    dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

  public abstract void injectAppTamashakhoneh(AppTamashakhoneh appTamashakhoneh);

  public abstract Set<Boolean> getDisableFragmentGetContextFix();

  public abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder();
}
