package ir.telsano.tmk.ui.movieDetails;

import provider.Provider;

public final class MovieDetailsViewModelKey implements Provider {
  public static String getMovieDetailsViewModelKey() {
    // The key is derived from the class name through NameResolver, so the two stay linked.
    return resolver.NameResolver.resolveName(MovieDetailsViewModelName.getMovieDetailsViewModelClassName());
  }
}
