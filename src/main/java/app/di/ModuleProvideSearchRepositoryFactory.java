/*
 * Assembles SearchRepository from a SearchApi and a PreferenceStore through
 * RepositoryModule.provideSearchRepository. SearchApi is the type
 * ModuleProvideSearchServiceFactory produces from a Retrofit, and PreferenceStore the type
 * ModuleProvidePreferencesHelperFactory produces from a Context.
 */
package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.SearchApi;
import app.search.SearchRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvideSearchRepositoryFactory implements Provider<SearchRepository> {
  private RepositoryModule module;

  private Provider<SearchApi> searchServiceProvider;

  private Provider<PreferenceStore> preferencesHelperProvider;

  public ModuleProvideSearchRepositoryFactory(RepositoryModule module, Provider<SearchApi> searchServiceProvider, Provider<PreferenceStore> preferencesHelperProvider) {
    this.module = module;
    this.searchServiceProvider = searchServiceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Argument order follows provideSearchRepository: SearchApi, then PreferenceStore; a null
   * repository throws NullPointerException.
   */
  public static SearchRepository provideSearchRepository(RepositoryModule paramRepositoryModule, SearchApi paramSearchApi, PreferenceStore paramPreferenceStore) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideSearchRepository(paramSearchApi, paramPreferenceStore));
  }

  @Override
  public SearchRepository get() {
    // SearchApi is resolved before PreferenceStore on every call; no repository is cached here.
    return provideSearchRepository(module, searchServiceProvider.get(), preferencesHelperProvider.get());
  }
}
