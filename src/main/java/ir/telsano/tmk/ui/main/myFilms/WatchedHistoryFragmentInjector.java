/*
 * Component hook that injects the dependencies of a WatchedHistoryFragment.
 */
package ir.telsano.tmk.ui.main.myFilms;

public interface WatchedHistoryFragmentInjector {
  void injectWatchedHistoryFragment(WatchedHistoryFragment fragment);
}
