/*
 * Declares the call HiltLivePlayerActivity makes on its component to inject a LivePlayerActivity.
 */
package ir.telsano.tmk.ui.main.live;

public interface LivePlayerActivityInjector {
  void inject(LivePlayerActivity livePlayerActivity);
}
