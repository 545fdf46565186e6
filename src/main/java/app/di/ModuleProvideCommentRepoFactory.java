/*
 * Provider that creates a CommentRepository on each get(), calling the module's
 * provideSliderRepository with an ApiService fetched from its provider at that moment.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.CommentRepository;

/**
 * Supplies CommentRepository through provideSliderRepository, taking only the ApiService.
 */
public final class ModuleProvideCommentRepoFactory implements Provider<CommentRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideCommentRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  /**
   * Wraps the module call so that a null repository fails at once with a NullPointerException
   * instead of being injected.
   */
  public static CommentRepository provideCommentRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideSliderRepository(paramApiService));
  }

  @Override
  public CommentRepository get() {
    return provideCommentRepo(module, appServiceProvider.get());
  }
}
