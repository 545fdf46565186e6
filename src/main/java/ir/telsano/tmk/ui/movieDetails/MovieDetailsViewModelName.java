/*
 * Returns the fully qualified class name of the movie details view model.
 */
package ir.telsano.tmk.ui.movieDetails;

public final class MovieDetailsViewModelName {
  public static String getMovieDetailsViewModelClassName() {
    return "ir.telsano.tmk.ui.movieDetails.MovieDetailsViewModel";
  }
}
