/*
 * Abstract activity-scope component that gathers member injectors for the activity types imported
 * above, the builder for fragment components below this scope, and the view model factory. Its
 * nine final inject overrides each satisfy an injector interface method by forwarding to the
 * abstract injector for the same activity type, so a concrete subclass only has to implement the
 * abstract members. getHiltInternalFactoryFactory likewise forwards to getViewModelFactory, so
 * both routes yield one and the same factory source.
 */
package app.device;

import ir.telsano.tmk.payment.PaymentActivity;
import ir.telsano.tmk.ui.auth.LoginActivity;
import ir.telsano.tmk.ui.buyPackage.BuyPackageActivity;
import ir.telsano.tmk.ui.cast.CastActivity;
import ir.telsano.tmk.ui.comment.CommentActivity;
import ir.telsano.tmk.ui.download.DownloadActivity;
import ir.telsano.tmk.ui.download.offlinePlayer.OfflineExoPlayerActivity;
import ir.telsano.tmk.ui.exoplayer.PlayerActivity;
import ir.telsano.tmk.ui.history.HistoryActivity;
import ir.telsano.tmk.ui.internetLost.InternetLossActivity;
import ir.telsano.tmk.ui.main.MainActivity;
import ir.telsano.tmk.ui.main.category.categoryItems.CategoryItemActivity;
import ir.telsano.tmk.ui.main.live.LivePlayerActivity;
import ir.telsano.tmk.ui.main.myFilms.MyFilmsActivity;
import ir.telsano.tmk.ui.movieDetails.MovieDetailActivity;
import ir.telsano.tmk.ui.notifications.NotificationActivity;
import ir.telsano.tmk.ui.profile.EditProfileActivity;
import ir.telsano.tmk.ui.profile.ProfileActivity;
import ir.telsano.tmk.ui.scanner.ScannerActivity;
import ir.telsano.tmk.ui.seriesDetails.SeriesDetailActivity;
import ir.telsano.tmk.ui.setting.SettingActivity;
import ir.telsano.tmk.ui.splash.SplashActivity;
import ir.telsano.tmk.ui.transactions.TransactionsHistoryActivity;
import ir.telsano.tmk.common.BaseActivity;

/**
 * Per-activity component: the activity injectors and the view model factory.
 */
public abstract class ActivityComponent implements
    dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    ir.telsano.tmk.common.BaseActivityInjector,
    ir.telsano.tmk.ui.buyPackage.BuyPackageActivityInjector,
    ir.telsano.tmk.ui.cast.CastActivityInjector,
    ir.telsano.tmk.ui.main.category.categoryItems.CategoryItemActivityInjector,
    ir.telsano.tmk.ui.comment.CommentInjector,
    ir.telsano.tmk.ui.download.DownloadInjector,
    ir.telsano.tmk.ui.history.HistoryInjector,
    ir.telsano.tmk.ui.internetLost.InternetLossInjector,
    ir.telsano.tmk.ui.main.live.LivePlayerActivityInjector,
    ir.telsano.tmk.ui.auth.LoginActivityInjector,
    ir.telsano.tmk.ui.main.MainActivityInjector,
    ir.telsano.tmk.ui.movieDetails.MovieDetailActivityInjector,
    ir.telsano.tmk.ui.main.myFilms.MyFilmsActivityInjector,
    ir.telsano.tmk.ui.notifications.NotificationActivityInjector,
    ir.telsano.tmk.ui.download.offlinePlayer.OfflinePlayerInjector,
    ir.telsano.tmk.payment.PaymentActivityInjector,
    ir.telsano.tmk.ui.exoplayer.PlayerInjector,
    ir.telsano.tmk.ui.profile.ProfileActivityInjector,
    ir.telsano.tmk.ui.scanner.ScannerActivityInjector,
    ir.telsano.tmk.ui.seriesDetails.SeriesDetailActivityInjector,
    ir.telsano.tmk.ui.setting.SettingActivityInjector,
    ir.telsano.tmk.ui.splash.SplashActivityInjector {

  // Required by FragmentComponentBuilderEntryPoint; the builder returned here is how a fragment
  // component is created beneath this activity component.
  public abstract dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder();

  public abstract void injectCommentActivity(CommentActivity commentActivity);

  public abstract void injectBuyPackageActivity(BuyPackageActivity buyPackageActivity);

  public abstract void injectInternetLossActivity(InternetLossActivity internetLossActivity);

  public abstract void injectSettingActivity(SettingActivity settingActivity);

  public abstract void injectSeriesDetailActivity(SeriesDetailActivity seriesDetailActivity);

  public abstract void injectDownloadActivity(DownloadActivity downloadActivity);

  // Takes a PlayerActivity despite the Component suffix; inject(PlayerActivity) further down calls
  // this exact name.
  public abstract void injectPlayerActivityComponent(PlayerActivity playerActivity);

  public abstract void injectCastActivity(CastActivity castActivity);

  public abstract void injectNotificationActivity(NotificationActivity notificationActivity);

  public abstract void injectScannerActivity(ScannerActivity scannerActivity);

  public abstract void injectMovieDetailActivity(MovieDetailActivity movieDetailActivity);

  public abstract void injectLivePlayerActivity(LivePlayerActivity livePlayerActivity);

  public abstract void injectSplashActivity(SplashActivity splashActivity);

  public abstract void injectOfflineExoPlayerActivity(OfflineExoPlayerActivity offlineExoPlayerActivity);

  public abstract void injectProfileActivity(ProfileActivity profileActivity);

  public abstract void injectTransactionsHistoryActivity(TransactionsHistoryActivity transactionsHistoryActivity);

  public abstract void injectCategoryItemActivity(CategoryItemActivity categoryItemActivity);

  // Reached through inject(BaseActivity); as with any Dagger members injector declared for a
  // supertype, it injects only the members BaseActivity declares, even when handed an instance of
  // a subclass.
  public abstract void injectBaseActivity(BaseActivity baseActivity);

  // Takes a MainActivity despite the Component suffix; inject(MainActivity) forwards here, so the
  // two names must change together.
  public abstract void injectMainActivityComponent(MainActivity mainActivity);

  public abstract void injectPaymentActivityComponent(PaymentActivity paymentActivity);

  public abstract void injectEditProfileActivity(EditProfileActivity editProfileActivity);

  public abstract void injectHistoryActivity(HistoryActivity historyActivity);

  public abstract void injectLoginActivity(LoginActivity loginActivity);

  public abstract void injectMyFilmsActivity(MyFilmsActivity myFilmsActivity);

  // The only source of the view model factory in this component; getHiltInternalFactoryFactory
  // returns whatever this gives.
  public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getViewModelFactory();

  // This and the following inject overrides are final, and each maps one interface method onto the
  // abstract injector for the same type; overload resolution picks the override by the argument's
  // static type. Among these overrides, only MainActivity and PlayerActivity forward to a name
  // that breaks the inject(X) to injectX pattern.
  @Override
  public final void inject(BaseActivity instance) {
    injectBaseActivity(instance);
  }

  @Override
  public final void inject(CategoryItemActivity instance) {
    injectCategoryItemActivity(instance);
  }

  @Override
  public final void inject(DownloadActivity instance) {
    injectDownloadActivity(instance);
  }

  @Override
  public final void inject(InternetLossActivity instance) {
    injectInternetLossActivity(instance);
  }

  @Override
  public final void inject(LivePlayerActivity instance) {
    injectLivePlayerActivity(instance);
  }

  @Override
  public final void inject(MainActivity instance) {
    injectMainActivityComponent(instance);
  }

  @Override
  public final void inject(OfflineExoPlayerActivity instance) {
    injectOfflineExoPlayerActivity(instance);
  }

  @Override
  public final void inject(PlayerActivity instance) {
    injectPlayerActivityComponent(instance);
  }

  @Override
  public final void inject(SeriesDetailActivity instance) {
    injectSeriesDetailActivity(instance);
  }

  // Satisfies DefaultViewModelFactories.ActivityEntryPoint, through which Hilt obtains the
  // activity's default view model factory; it adds nothing beyond getViewModelFactory.
  @Override
  public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return getViewModelFactory();
  }
}
