/*
 * Supplies the movie details view model class name, throwing if that name is null.
 */
package ir.telsano.tmk.ui.movieDetails;

public final class MovieDetailsViewModelKey {
  public static String viewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(MovieDetailsViewModelName.getMovieDetailsViewModelClassName());
  }
}
