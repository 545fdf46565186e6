/*
 * Declares the call HiltLiveFragment makes on its component to inject a LiveFragment.
 */
package ir.telsano.tmk.ui.main.live;

public interface LiveFragmentInjector {
  void inject(LiveFragment liveFragment);
}
