package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.SearchApi;
import app.search.SearchRepository;
import bd.b_2;
import fh.a_2;

/**
 * Supplies SearchRepository from a SearchApi, not an ApiService, plus the PreferenceStore, through
 * provideSearchRepository.
 */
public final class ModuleProvideSearchRepositoryFactory implements a_2<SearchRepository> {
  private RepositoryModule module;

  private a_2<SearchApi> searchServiceProvider;

  private a_2<PreferenceStore> preferencesHelperProvider;

  public static SearchRepository create(RepositoryModule paramRepositoryModule, SearchApi paramSearchApi, PreferenceStore paramPreferenceStore) {
    return b_2.c(paramRepositoryModule.provideSearchRepository(paramSearchApi, paramPreferenceStore));
  }

  @Override
  public SearchRepository get() {
    // Each get() asks for a SearchApi and then a PreferenceStore, in that order.
    return create(module, searchServiceProvider.get(), preferencesHelperProvider.get());
  }
}
