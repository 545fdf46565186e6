package ir.telsano.tmk.ui.splash;

/**
 * SplashBaseActivity casts the activity component to this type and calls it once per activity.
 */
public interface SplashActivityInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
