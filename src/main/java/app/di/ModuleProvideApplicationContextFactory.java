package app.di;

import android.app.Application;
import android.content.Context;

import bd.b_2;
import fh.a_2;

/**
 * Derives the Context from the Application supplied by applicationProvider, through
 * provideApplicationContext.
 */
public final class ModuleProvideApplicationContextFactory implements a_2<Context> {
  private NetworkModule module;

  private a_2<Application> applicationProvider;

  public static Context create(NetworkModule paramNetworkModule, Application paramApplication) {
    return b_2.c(paramNetworkModule.provideApplicationContext(paramApplication));
  }

  @Override
  public Context get() {
    return create(module, applicationProvider.get());
  }
}
