/*
 * Creates FirebaseEvents from a Context via NetworkModule.provideFirebaseTracker; FirebaseEvents
 * is one of the three inputs that ModuleProvideAnalyticsEventTrackerFactory combines.
 */
package app.di;

import android.content.Context;

import app.analytics.FirebaseEvents;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvideFirebaseEventFactory implements Provider<FirebaseEvents> {
  private NetworkModule module;

  private Provider<Context> contextProvider;

  public ModuleProvideFirebaseEventFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Calls provideFirebaseTracker on the module; a null return throws NullPointerException.
   */
  public static FirebaseEvents provideFirebaseEvent(NetworkModule paramNetworkModule, Context paramContext) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideFirebaseTracker(paramContext));
  }

  @Override
  public FirebaseEvents get() {
    // Context is resolved anew on every call.
    return provideFirebaseEvent(module, contextProvider.get());
  }
}
