/*
 * Component hook that injects the dependencies of a MovieDetailActivity.
 */
package ir.telsano.tmk.ui.movieDetails;

public interface MovieDetailActivityInjector {
  void injectMovieDetailActivity(MovieDetailActivity activity);
}
