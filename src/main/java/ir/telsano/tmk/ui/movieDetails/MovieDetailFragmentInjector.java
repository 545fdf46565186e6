/*
 * Component hook that injects the dependencies of a MovieDetailFragment.
 */
package ir.telsano.tmk.ui.movieDetails;

public interface MovieDetailFragmentInjector {
  void injectMovieDetailFragmentComponent(MovieDetailFragment fragment);
}
