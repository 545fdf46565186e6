package app.di;

import bd.b_2;
import datasource.LocalDataSource;
import fh.a_2;

/**
 * LocalDataSource is produced by provideCalligraphyViewPump, which takes no arguments.
 */
public final class ModuleProvideLocalDataSourceFactory implements a_2<LocalDataSource> {
  private NetworkModule module;

  public static LocalDataSource create(NetworkModule paramNetworkModule) {
    return b_2.c(paramNetworkModule.provideCalligraphyViewPump());
  }

  @Override
  public LocalDataSource get() {
    return create(module);
  }
}
