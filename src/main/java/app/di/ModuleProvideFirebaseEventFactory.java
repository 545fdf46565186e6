package app.di;

import android.content.Context;

import app.analytics.FirebaseEvents;
import bd.b_2;
import fh.a_2;

/**
 * FirebaseEvents is built from a Context by provideFirebaseTracker.
 */
public final class ModuleProvideFirebaseEventFactory implements a_2<FirebaseEvents> {
  private NetworkModule module;

  private a_2<Context> contextProvider;

  public static FirebaseEvents create(NetworkModule paramNetworkModule, Context paramContext) {
    return b_2.c(paramNetworkModule.provideFirebaseTracker(paramContext));
  }

  @Override
  public FirebaseEvents get() {
    // A Context is requested from contextProvider on each call.
    return create(module, contextProvider.get());
  }
}
