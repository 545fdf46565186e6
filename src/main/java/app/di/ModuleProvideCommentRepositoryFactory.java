package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.CommentRepository;

/**
 * Supplies CommentRepository through provideSliderRepository, taking only the ApiService.
 */
public final class ModuleProvideCommentRepositoryFactory implements a_2<CommentRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static CommentRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideSliderRepository(paramApiService));
  }

  @Override
  public CommentRepository get() {
    return create(module, appServiceProvider.get());
  }
}
