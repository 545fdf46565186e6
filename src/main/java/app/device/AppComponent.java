/*
 * Wires the app's object graph as a tree of Dagger/Hilt components. A singleton component builds
 * network, preference and repository objects once and caches them. Child components for retained
 * activities, activities, fragments and ViewModels hold references to their parents and draw from
 * those shared objects. Data flows one way: the application Context feeds PreferenceStore and the
 * main HTTP client, which with Gson feed Retrofit, which yields ApiService, which every repository
 * except SearchRepository wraps; ViewModels are then built from those repositories. Each
 * SwitchingProvider maps an integer id to one construction recipe and reads its sibling providers
 * only when get() runs. The singleton component must be built first, with an
 * ApplicationContextModule; every other component comes from builders that it or its children hand
 * out.
 */
package app.device;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import ir.telsano.tmk.AppTamashakhoneh;
import ir.telsano.tmk.AppTamashakhoneh_MembersInjector;
import ir.telsano.tmk.payment.PaymentActivity;
import ir.telsano.tmk.payment.PaymentActivity_MembersInjector;
import ir.telsano.tmk.ui.auth.LoginActivity;
import ir.telsano.tmk.ui.auth.firstpage.AuthFragment;
import ir.telsano.tmk.ui.auth.firstpage.AuthFragmentFieldInjector;
import ir.telsano.tmk.ui.auth.firstpage.AuthViewModel;
import ir.telsano.tmk.ui.auth.firstpage.AuthViewModelProvider;
import ir.telsano.tmk.ui.auth.forgetPassword.ForgetCodeFragment;
import ir.telsano.tmk.ui.auth.forgetPassword.ForgetPasswordViewModel;
import ir.telsano.tmk.ui.auth.login.LoginFragment;
import ir.telsano.tmk.ui.auth.login.LoginViewModel;
import ir.telsano.tmk.ui.auth.otp.OtpFragment;
import ir.telsano.tmk.ui.auth.otp.OtpViewModel;
import ir.telsano.tmk.ui.auth.register.RegisterViewModel;
import ir.telsano.tmk.ui.auth.register.otp.RegisterOtpFragment;
import ir.telsano.tmk.ui.auth.register.registerPassword.RegisterPasswordFragment;
import ir.telsano.tmk.ui.buyPackage.BuyPackageActivity;
import ir.telsano.tmk.ui.buyPackage.BuyPackageViewModel;
import ir.telsano.tmk.ui.buyPackage.BuyPackageViewModelKeyProvider;
import ir.telsano.tmk.ui.buyPackage.fragments.BuyPackageDetailFragment;
import ir.telsano.tmk.ui.buyPackage.fragments.BuyPackageFragment;
import ir.telsano.tmk.ui.cast.CastActivity;
import ir.telsano.tmk.ui.cast.CastFragment;
import ir.telsano.tmk.ui.cast.CastViewModel;
import ir.telsano.tmk.ui.cast.CastViewModelProvider;
import ir.telsano.tmk.ui.comment.CommentActivity;
import ir.telsano.tmk.ui.comment.CommentViewModel;
import ir.telsano.tmk.ui.comment.CommentViewModelKeyProvider;
import ir.telsano.tmk.ui.download.DownloadActivity;
import ir.telsano.tmk.ui.download.DownloadShareViewModel;
import ir.telsano.tmk.ui.download.DownloadShareViewModelKeyProvider;
import ir.telsano.tmk.ui.download.offlinePlayer.OfflineExoPlayerActivity;
import ir.telsano.tmk.ui.download.offlinePlayer.OfflinePlayerViewModel;
import ir.telsano.tmk.ui.download.offlinePlayer.OfflinePlayerViewModelKeyProvider;
import ir.telsano.tmk.ui.exoplayer.PlayerActivity;
import ir.telsano.tmk.ui.exoplayer.PlayerAppEventInjector;
import ir.telsano.tmk.ui.exoplayer.PlayerViewModel;
import ir.telsano.tmk.ui.exoplayer.PlayerViewModelKeyProvider;
import ir.telsano.tmk.ui.filter.FilterViewModel;
import ir.telsano.tmk.ui.history.HistoryActivity;
import ir.telsano.tmk.ui.history.HistoryViewModel;
import ir.telsano.tmk.ui.history.HistoryViewModelKeyProvider;
import ir.telsano.tmk.ui.internetLost.InternetLossActivity;
import ir.telsano.tmk.ui.kids.bookmarks.BookMarkFragment;
import ir.telsano.tmk.ui.kids.bookmarks.BookMarkViewModel;
import ir.telsano.tmk.ui.kids.collection.ValbeNixFragment;
import ir.telsano.tmk.ui.kids.collection.ValbeNixViewModel;
import ir.telsano.tmk.ui.kids.detail.KidsDetailFragment;
import ir.telsano.tmk.ui.kids.detail.episodes.KidsAllEpisodesFragment;
import ir.telsano.tmk.ui.kids.detail.episodes.KidsSeasonListViewModel;
import ir.telsano.tmk.ui.kids.detail.movie.KidsMovieDetailsViewModel;
import ir.telsano.tmk.ui.kids.detail.series.KidsSeriesDetailsViewModel;
import ir.telsano.tmk.ui.kids.home.KidsHomeFragment;
import ir.telsano.tmk.ui.kids.home.KidsHomeViewModel;
import ir.telsano.tmk.ui.kids.search.KidsSearchViewModel;
import ir.telsano.tmk.ui.main.MainActivity;
import ir.telsano.tmk.ui.main.MainActivityViewModel;
import ir.telsano.tmk.ui.main.MainActivityViewModelKeyProvider;
import ir.telsano.tmk.ui.main.MainActivityMembersInjector;
import ir.telsano.tmk.ui.main.category.CategoryFragment;
import ir.telsano.tmk.ui.main.category.CategoryViewModel;
import ir.telsano.tmk.ui.main.category.categoryItems.CategoryItemActivity;
import ir.telsano.tmk.ui.main.category.categoryItems.CategoryItemsFragment;
import ir.telsano.tmk.ui.main.category.categoryItems.CategoryPageFragment;
import ir.telsano.tmk.ui.main.home.HomeFragment;
import ir.telsano.tmk.ui.main.home.HomeViewModel;
import ir.telsano.tmk.ui.main.home.MainViewModel;
import ir.telsano.tmk.ui.main.live.LiveFragment;
import ir.telsano.tmk.ui.main.live.LivePlayerActivity;
import ir.telsano.tmk.ui.main.live.LiveViewModel;
import ir.telsano.tmk.ui.main.live.LiveViewModelKeyProvider;
import ir.telsano.tmk.ui.main.menu.AccountFragment;
import ir.telsano.tmk.ui.main.menu.AccountViewModel;
import ir.telsano.tmk.ui.main.myFilms.MyFilmsActivity;
import ir.telsano.tmk.ui.main.myFilms.WatchedHistoryFragment;
import ir.telsano.tmk.ui.main.popUp.MovieSeriesPopViewModel;
import ir.telsano.tmk.ui.main.search.SearchFragment;
import ir.telsano.tmk.ui.main.search.SearchViewModel;
import ir.telsano.tmk.ui.movieDetails.MovieDetailActivity;
import ir.telsano.tmk.ui.movieDetails.MovieDetailFragment;
import ir.telsano.tmk.ui.movieDetails.MovieDetailsInjector;
import ir.telsano.tmk.ui.movieDetails.MovieDetailsViewModel;
import ir.telsano.tmk.ui.movieDetails.MovieDetailsViewModelKey;
import ir.telsano.tmk.ui.movieDetails.cinema.CinemaViewModel;
import ir.telsano.tmk.ui.notifications.NotificationActivity;
import ir.telsano.tmk.ui.notifications.NotificationViewModel;
import ir.telsano.tmk.ui.notifications.NotificationViewModelKeyProvider;
import ir.telsano.tmk.ui.profile.EditProfileActivity;
import ir.telsano.tmk.ui.profile.EditProfileViewModel;
import ir.telsano.tmk.ui.profile.EditProfileViewModelKeyProvider;
import ir.telsano.tmk.ui.profile.ProfileActivity;
import ir.telsano.tmk.ui.profile.ProfileViewModel;
import ir.telsano.tmk.ui.profile.ProfileViewModelKeyProvider;
import ir.telsano.tmk.ui.scanner.ScannerActivity;
import ir.telsano.tmk.ui.scanner.ScannerViewModel;
import ir.telsano.tmk.ui.scanner.ScannerViewModelKeyProvider;
import ir.telsano.tmk.ui.seriesDetails.SeriesDetailActivity;
import ir.telsano.tmk.ui.seriesDetails.SeriesDetailFragment;
import ir.telsano.tmk.ui.seriesDetails.SeriesDetailActivityMembersInjector;
import ir.telsano.tmk.ui.seriesDetails.SeriesDetailsViewModel;
import ir.telsano.tmk.ui.seriesDetails.SeriesDetailsViewModelKeyProvider;
import ir.telsano.tmk.ui.seriesDetails.seasonSelect.SeasonListViewModel;
import ir.telsano.tmk.ui.setting.LogOutDialogFragment;
import ir.telsano.tmk.ui.setting.SettingActivity;
import ir.telsano.tmk.ui.setting.fragments.ActiveDevicesFragment;
import ir.telsano.tmk.ui.setting.fragments.ChangePasswordFragment;
import ir.telsano.tmk.ui.setting.fragments.SettingViewModel;
import ir.telsano.tmk.ui.setting.fragments.SubtitleStyleFragment;
import ir.telsano.tmk.ui.splash.SplashActivity;
import ir.telsano.tmk.ui.splash.SplashViewModel;
import ir.telsano.tmk.ui.splash.SplashViewModelKeyProvider;
import ir.telsano.tmk.ui.transactions.TransactionsHistoryActivity;
import ir.telsano.tmk.ui.transactions.TransactionsViewModel;
import ir.telsano.tmk.ui.transactions.TransactionsViewModelKeyProvider;
import ir.telsano.tmk.common.BaseActivity;
import ir.telsano.tmk.common.BaseTouchFragment;

import app.account.AccountViewModelKeyProvider;
import app.analytics.AnalyticsEvents;
import app.analytics.FirebaseEvents;
import app.category.CategoryViewModelKeyProvider;
import ui.cinema.sheet.CinemaBottomSheet;
import app.cinema.CinemaBottomSheet_MembersInjector;
import app.cinema.CinemaViewModelKeyProvider;
import app.di.ModuleProvideAdTraceEventFactory;
import app.di.ModuleProvideAnalyticsEventTrackerFactory;
import app.di.ModuleProvideApplicationContextFactory;
import app.di.ModuleProvideAppMetricaEventFactory;
import app.di.ModuleProvideAppServiceFactory;
import app.di.ModuleProvideBuyPackageRepoFactory;
import app.di.ModuleProvideCalligraphyDefaultConfigFactory;
import app.di.ModuleProvideCastRepoFactory;
import app.di.ModuleProvideCategoryRepoFactory;
import app.di.ModuleProvideCommentRepoFactory;
import app.di.ModuleProvideConfigRepositoryFactory;
import app.di.ModuleProvideConfiguredOkHttpClientFactory;
import app.di.ModuleProvideDownloadRepoFactory;
import app.di.ModuleProvideEditProfileRepoFactory;
import app.di.ModuleProvideFirebaseEventFactory;
import app.di.ModuleProvideGsonConverterFactory;
import app.di.ModuleProvideGsonFactory;
import app.di.ModuleProvideHistoryRepoFactory;
import app.di.ModuleProvideHttpLoggingInterceptorFactory;
import app.di.ModuleProvideLiveRepoFactory;
import app.di.ModuleProvideLoginRepoFactory;
import app.di.ModuleProvideMainRepoFactory;
import app.di.ModuleProvideMovieDetailRepoFactory;
import app.di.ModuleProvideNotificationRepoFactory;
import app.di.ModuleProvideOkHttpClientFactory;
import app.di.ModuleProvidePlayerRepoFactory;
import app.di.ModuleProvidePreferencesHelperFactory;
import app.di.ModuleProvideProfileRepoFactory;
import app.di.ModuleProvideRetrofitAlternateFactory;
import app.di.ModuleProvideRetrofitClientFactory;
import app.di.ModuleProvideScannerRepoFactory;
import app.di.ModuleProvideSearchRepositoryFactory;
import app.di.ModuleProvideSearchServiceFactory;
import app.di.ModuleProvideSeriesDetailRepoFactory;
import app.di.ModuleProvideSettingRepoFactory;
import app.di.ModuleProvideSplashRepoFactory;
import app.di.ModuleProvideUserRepoFactory;
import app.di.NetworkModule;
import app.di.RepositoryModule;
import download.DownloadRepository;
import episodes.AllEpisodesFragment;
import app.filter.FilterFragment;
import app.filter.FilterViewModelKeyProvider;
import app.ui.filter.FilterSheetFragment;
import app.forgetpassword.ForgetPasswordViewModelKeyProvider;
import app.home.HomeFragment_MembersInjector;
import app.home.HomeViewModelKeyProvider;
import app.home.MainViewModelKeyProvider;
import app.kids.bookmarks.BookMarkViewModelKeyProvider;
import app.kids.collection.ValbeNixViewModelKeyProvider;
import app.kids.episodes.KidsSeasonListViewModelKeyProvider;
import ui.kids.home.KidsHomeViewModelNameProvider;
import app.kids.movie.KidsMovieDetailsViewModelKeyProvider;
import app.kids.search.KidsSearchViewModelKeyProvider;
import app.kids.series.KidsSeriesDetailsViewModelKeyProvider;
import app.login.LoginFragment_MembersInjector;
import app.login.LoginViewModelKeyProvider;
import app.otp.OtpFragment_MembersInjector;
import app.otp.OtpViewModelKeyProvider;
import ui.player.PlayerOptionsFragment;
import player.dialogs.QualityDialogFragment;
import player.dialogs.SeriesDialog;
import player.dialogs.SubtitleSelectionDialog;
import player.dialogs.SuggestionsDialogFragment;
import player.dialogs.VoiceSelectionDialog;
import app.popup.MovieSeriesPopViewModelKeyProvider;
import app.prefs.PreferenceStore;
import app.register.RegisterViewModelKeyProvider;
import app.register.otp.RegisterOtpFragment_MembersInjector;
import app.register.password.RegisterPasswordFragment_MembersInjector;
import app.remote.api.ApiService;
import app.remote.api.SearchApi;
import app.search.SearchRepository;
import app.searchscreen.SearchViewModelKeyProvider;
import app.seasonselect.SeasonListViewModelKeyProvider;
import app.setting.SettingViewModelKeyProvider;
import app.subtitle.SubtitleSettingsDialog;
import app.subtitle.SubtitleSettingsDialog2;
import app.subtitle.SubtitleSettingsFragment;
import app.subtitle.SubtitleSizeDialog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import repository.BuyPackageRepository;
import repository.CastRepository;
import repository.CategoryRepository;
import repository.CommentRepository;
import repository.ConfigRepository;
import repository.EditProfileRepository;
import repository.HistoryRepository;
import repository.LiveRepository;
import repository.LoginRepository;
import repository.MainRepository;
import repository.MovieRepository;
import repository.SettingsRepository;
import repository.NotificationRepository;
import repository.PaymentRepository;
import repository.PlayerRepository;
import repository.ProfileRepository;
import repository.ScannerRepository;
import repository.SeriesDetailsRepository;
import repository.SettingRepository;
import repository.SplashRepository;
import repository.UserRepository;

import java.util.Map;
import java.util.Set;

/**
 * Entry holder for the component tree; it has no state of its own and only exposes builder() plus
 * the nested builders and implementations.
 */
public final class AppComponent {
  /**
   * Starts a fresh builder each call, so two calls can produce two unrelated singleton graphs with
   * separate caches.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Collects the three modules needed by SingletonComponentImpl; only the application-context
   * module can be supplied from outside, the other two are filled with defaults in build().
   */
  public static final class AppComponentBuilder {
    /**
     * Holds a NetworkModule despite its name; it is passed to every network, Gson, analytics and
     * preference factory in the singleton SwitchingProvider.
     */
    private NetworkModule appModule;

    /**
     * Required input: build() refuses to proceed while this is null, because the application and
     * the Context both come from it.
     */
    private dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

    /**
     * Passed to every repository factory in the singleton SwitchingProvider; no setter in this
     * builder assigns it, so build() always creates it.
     */
    private RepositoryModule repositoryModule;

    private AppComponentBuilder() {
    }

    /**
     * Rejects null at once with a NullPointerException through checkNotNull, so a bad argument
     * fails here and not later inside build().
     */
    public AppComponentBuilder applicationContextModule(
        dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = dagger.internal.Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Produces the singleton component; calling it twice makes two independent graphs, each with
     * its own cached Retrofit, OkHttp clients and repositories.
     */
    public SingletonComponent build() {
      // No setter in this builder assigns appModule, so this branch always runs and a default
      // NetworkModule is created.
      if(appModule == null) {
        this.appModule = new NetworkModule();
      }
      // Throws IllegalStateException if applicationContextModule(...) was never called, since
      // Context creation (case 2 of the singleton SwitchingProvider) depends on it.
      dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      if(repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      // The module objects are handed over as they are; the component keeps them for the life of
      // the graph and passes them to every factory call.
      return new SingletonComponentImpl(appModule, applicationContextModule, repositoryModule);
    }
  }

  /**
   * Creates ActivityRetainedComponentImpl instances that all share the one SingletonComponentImpl
   * passed in, so retained scopes reuse the same cached repositories.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(
        dagger.hilt.android.internal.managers.SavedStateHandleHolder holder) {
      // The holder is checked for null and then dropped; nothing in this builder or in
      // ActivityRetainedComponentImpl keeps it.
      dagger.internal.Preconditions.checkNotNull(holder);
      return this;
    }

    /**
     * Each call returns a new retained component with its own lifecycle provider, while the
     * singleton parent stays shared.
     */
    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(singletonCImpl);
    }
  }

  /**
   * activity stays null until activity(...) is called, and build() hands the stored activity to
   * ActivityComponentImpl.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    /**
     * Parent references are fixed at construction; only the activity varies between builders.
     */
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityComponentBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // A null activity throws NullPointerException here, before build() is ever reached.
      this.activity = dagger.internal.Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Throws IllegalStateException when activity(...) was skipped; the check runs even though
      // ActivityComponentImpl does not keep the activity it is given.
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds one FragmentComponentImpl per fragment; the three parent components are shared, so
   * fragments reach the same singletons and the same activity-level ViewModel factory.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private final ActivityComponentImpl activityCImpl;

    /**
     * Starts null and must be set through fragment(...) before build(), or build() throws.
     */
    private Fragment fragment;

    private FragmentComponentBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // Null is rejected here with a NullPointerException through checkNotNull.
      this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      // Throws IllegalStateException if fragment(...) was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Produced fresh by ActivityComponentImpl.getViewModelFactory for each factory it creates; it
   * builds one ViewModelComponentImpl per SavedStateHandle it receives.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    /**
     * The only value that build() demands; it is handed to ViewModelComponentImpl.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelComponentBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle throws NullPointerException at once, so build() never sees a null that
      // slipped past this setter.
      this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle lifecycle) {
      // The lifecycle is checked for null and then dropped; neither this builder nor
      // ViewModelComponentImpl keeps it.
      dagger.internal.Preconditions.checkNotNull(lifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Throws IllegalStateException if savedStateHandle(...) was never called; a missing
      // viewModelLifecycle(...) call is not checked.
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelComponentImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Root of the graph: it holds the three modules and 35 cached providers (ids 0 to 34) and hands
   * out the retained-component builder from which all other components descend.
   */
  private static final class SingletonComponentImpl extends SingletonComponent {
    private final NetworkModule appModule;

    private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

    private final RepositoryModule repositoryModule;

    /**
     * Self-reference passed to each SwitchingProvider so the provider can read the module fields
     * and sibling providers of this instance.
     */
    private final SingletonComponentImpl singletonCImpl = this;

    /**
     * Cached ViewPump configuration, read once by injectAppTamashakhoneh2 and shared for the life
     * of the component.
     */
    private javax.inject.Provider<io.github.inflationx.viewpump.ViewPump> provideCalligraphyDefaultConfigProvider;

    /**
     * Cached application Context (id 2); PreferenceStore, the main HTTP client and FirebaseEvents
     * all read it through this provider, so they share one instance.
     */
    private javax.inject.Provider<Context> provideContextProvider;

    /**
     * Cached PreferenceStore (id 1); it feeds the main HTTP client, several repositories and the
     * activities and fragments that take it by field injection.
     */
    private javax.inject.Provider<PreferenceStore> providePreferenceHelperProvider;

    /**
     * One logging interceptor (id 7) shared by both HTTP clients, ids 6 and 26.
     */
    private javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    /**
     * Main HTTP client (id 6); unlike the search client it also takes the Context and
     * PreferenceStore.
     */
    private javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

    private javax.inject.Provider<Gson> gsonProvider;

    /**
     * One converter factory (id 8) shared by the main and search Retrofit instances.
     */
    private javax.inject.Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    /**
     * Main Retrofit (id 5) built from the main HTTP client; ApiService and hence most repositories
     * come from it.
     */
    private javax.inject.Provider<Retrofit> getRetrofitProvider;

    /**
     * ApiService (id 4); every repository provider except the search one reads this field.
     */
    private javax.inject.Provider<ApiService> getAppServiceProvider;

    private javax.inject.Provider<ProfileRepository> provideProfileRepoProvider;

    private javax.inject.Provider<LoginRepository> provideLoginRepoProvider;

    private javax.inject.Provider<MainRepository> provideMainRepoProvider;

    private javax.inject.Provider<BuyPackageRepository> provideBuyPackageRepoProvider;

    private javax.inject.Provider<CastRepository> provideCastRepoProvider;

    private javax.inject.Provider<CategoryRepository> provideCategoryRepoProvider;

    private javax.inject.Provider<PaymentRepository> paymentRepositoryProvider;

    private javax.inject.Provider<CommentRepository> provideCommentRepoProvider;

    private javax.inject.Provider<UserRepository> provideUserRepoProvider;

    private javax.inject.Provider<SeriesDetailsRepository> provideSeriesDetailRepoProvider;

    private javax.inject.Provider<EditProfileRepository> provideEditProfileRepoProvider;

    private javax.inject.Provider<HistoryRepository> provideHistoryRepoProvider;

    private javax.inject.Provider<MovieRepository> provideMovieDetailRepoProvider;

    private javax.inject.Provider<ConfigRepository> provideConfigRepoProvider;

    /**
     * SearchApi (id 24) comes from the separate search Retrofit, not the main one, so search calls
     * skip the main client's Context and preference setup.
     */
    private javax.inject.Provider<SearchApi> provideSearchIaServiceProvider;

    /**
     * Second Retrofit instance (id 25); it shares the Gson converter with the main Retrofit but
     * uses the search HTTP client.
     */
    private javax.inject.Provider<Retrofit> getSearchIaRetrofitProvider;

    /**
     * Search HTTP client (id 26), built only from the logging interceptor.
     */
    private javax.inject.Provider<okhttp3.OkHttpClient> provideSearchIaOkHttpProvider;

    private javax.inject.Provider<SearchRepository> provideSearchRepoProvider;

    private javax.inject.Provider<LiveRepository> provideLiveRepoProvider;

    private javax.inject.Provider<DownloadRepository> provideDownloadRepoProvider;

    /**
     * Despite its name, this field holds the SettingsRepository (id 29), which
     * MovieSeriesPopViewModel receives.
     */
    private javax.inject.Provider<SettingsRepository> movieSeriesPopRepositoryProvider;

    private javax.inject.Provider<NotificationRepository> provideNotificationRepoProvider;

    private javax.inject.Provider<PlayerRepository> providePlayerRepoProvider;

    private javax.inject.Provider<ScannerRepository> provideScannerRepoProvider;

    private javax.inject.Provider<SettingRepository> provideSettingRepoProvider;

    private javax.inject.Provider<SplashRepository> provideSplashRepoProvider;

    /**
     * The module fields are assigned before initialize runs, and no provider is read during
     * initialize, so every get() that later reads a module field finds it set.
     */
    private SingletonComponentImpl(NetworkModule appModuleParam,
        dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam,
        RepositoryModule repositoryModuleParam) {
      this.appModule = appModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      this.repositoryModule = repositoryModuleParam;
      initialize(appModuleParam, applicationContextModuleParam, repositoryModuleParam);

    }

    /**
     * Builds a new tracker on every call: the AppMetrica, AdTrace and Firebase event objects are
     * all fetched from their factories again and nothing here caches the result. Each fragment or
     * activity that calls it gets its own AnalyticsEvents object.
     */
    private AnalyticsEvents getAnalyticsEvents() {
      return ModuleProvideAnalyticsEventTrackerFactory.provideAnalyticsEventTracker(appModule, ModuleProvideAppMetricaEventFactory.provideAppMetricaEvent(appModule), ModuleProvideAdTraceEventFactory.provideAdTraceEvent(appModule), getFirebaseEvents());
    }

    /**
     * Also not cached here; only the Context argument comes from a cached provider, so repeated
     * calls reuse one Context.
     */
    private FirebaseEvents getFirebaseEvents() {
      return ModuleProvideFirebaseEventFactory.provideFirebaseEvent(appModule, provideContextProvider.get());
    }

    /**
     * Wraps every SwitchingProvider in DoubleCheck.provider, which caches the first result and
     * returns it from every later get(), making each id a single instance per component.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule appModuleParam,
        final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam,
        final RepositoryModule repositoryModuleParam) {
      // Assignment order in this method does not follow ids or dependencies; that works because a
      // SwitchingProvider looks up its sibling fields only inside get(), after every field below
      // has been set.
      this.provideCalligraphyDefaultConfigProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<io.github.inflationx.viewpump.ViewPump>(singletonCImpl, 0));
      this.provideContextProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<Context>(singletonCImpl, 2));
      // PreferenceStore (id 1) depends on the Context (id 2); it is assigned after the Context
      // here, but that order is not needed, for the same reason.
      this.providePreferenceHelperProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<PreferenceStore>(singletonCImpl, 1));
      this.httpLoggingInterceptorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<okhttp3.logging.HttpLoggingInterceptor>(singletonCImpl, 7));
      // Case 6 reads the providers for ids 7, 2 and 1, so the first get() here also builds and
      // caches the logging interceptor, Context and PreferenceStore if they are not yet cached.
      this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<okhttp3.OkHttpClient>(singletonCImpl, 6));
      this.gsonProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 9));
      this.gsonConverterFactoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<GsonConverterFactory>(singletonCImpl, 8));
      // The first get() on this provider chains through ids 6, 8 and 9 as well, so one call can
      // build the main HTTP client, Gson and the converter together.
      this.getRetrofitProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 5));
      this.getAppServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 4));
      // The first repository request, e.g. a ProfileRepository for AccountViewModel, triggers the
      // whole chain 3 → 4 → 5 → 6/8 and leaves every link cached.
      this.provideProfileRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ProfileRepository>(singletonCImpl, 3));
      this.provideLoginRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<LoginRepository>(singletonCImpl, 10));
      this.provideMainRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<MainRepository>(singletonCImpl, 11));
      this.provideBuyPackageRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<BuyPackageRepository>(singletonCImpl, 12));
      this.provideCastRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<CastRepository>(singletonCImpl, 13));
      this.provideCategoryRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<CategoryRepository>(singletonCImpl, 14));
      this.paymentRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<PaymentRepository>(singletonCImpl, 15));
      this.provideCommentRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<CommentRepository>(singletonCImpl, 16));
      this.provideUserRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<UserRepository>(singletonCImpl, 17));
      this.provideSeriesDetailRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<SeriesDetailsRepository>(singletonCImpl, 18));
      this.provideEditProfileRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<EditProfileRepository>(singletonCImpl, 19));
      this.provideHistoryRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<HistoryRepository>(singletonCImpl, 20));
      this.provideMovieDetailRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<MovieRepository>(singletonCImpl, 21));
      this.provideConfigRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ConfigRepository>(singletonCImpl, 22));
      // The search chain is set up from the bottom (26) to the top (23), the reverse of the order
      // in which get() will walk it.
      this.provideSearchIaOkHttpProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<okhttp3.OkHttpClient>(singletonCImpl, 26));
      this.getSearchIaRetrofitProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 25));
      this.provideSearchIaServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<SearchApi>(singletonCImpl, 24));
      // SearchRepository (id 23) needs SearchApi (24) and PreferenceStore (1), so its first get()
      // builds the whole search network stack.
      this.provideSearchRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<SearchRepository>(singletonCImpl, 23));
      this.provideLiveRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<LiveRepository>(singletonCImpl, 27));
      this.provideDownloadRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<DownloadRepository>(singletonCImpl, 28));
      // Id 29 builds a SettingsRepository directly with new, not through a RepositoryModule
      // factory.
      this.movieSeriesPopRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<SettingsRepository>(singletonCImpl, 29));
      this.provideNotificationRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<NotificationRepository>(singletonCImpl, 30));
      this.providePlayerRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<PlayerRepository>(singletonCImpl, 31));
      this.provideScannerRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ScannerRepository>(singletonCImpl, 32));
      this.provideSettingRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<SettingRepository>(singletonCImpl, 33));
      this.provideSplashRepoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<SplashRepository>(singletonCImpl, 34));
    }

    @Override
    public void injectAppTamashakhoneh(AppTamashakhoneh appTamashakhoneh) {
      injectAppTamashakhoneh2(appTamashakhoneh);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Always an empty set, so no entry here asks Hilt to disable its fragment getContext fix.
      return com.google.common.collect.ImmutableSet.of();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call creates a new builder bound to this singleton, so every retained component
      // shares the same cached objects.
      return new ActivityRetainedComponentBuilder(singletonCImpl);
    }

    private AppTamashakhoneh injectAppTamashakhoneh2(AppTamashakhoneh instance) {
      // Reads the cached ViewPump config, creating it through case 0 of the SwitchingProvider on
      // first use.
      AppTamashakhoneh_MembersInjector.injectCalligraphyDefaultConfig(instance, provideCalligraphyDefaultConfigProvider.get());
      return instance;
    }

    /**
     * One class serves all 35 singleton bindings: the id chosen in initialize selects a branch of
     * the switch in get(), and DoubleCheck around it makes each branch run at most once.
     */
    private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
      private final SingletonComponentImpl singletonCImpl;

      /**
       * Fixed at construction; it must match a case in get() or get() throws.
       */
      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each branch builds a fresh object from the module factory and from sibling providers;
        // caching lives in the DoubleCheck wrapper, not here.
        switch (id) {
          case 0: // calligraphy default config
          return (T) ModuleProvideCalligraphyDefaultConfigFactory.provideCalligraphyDefaultConfig(singletonCImpl.appModule);

          case 1: // PreferenceStore
          // Needs the cached Context from id 2, so building PreferenceStore first also builds the
          // Context.
          return (T) ModuleProvidePreferencesHelperFactory.providePreferencesHelper(singletonCImpl.appModule, singletonCImpl.provideContextProvider.get());

          case 2: // Context
          // The Application comes from ApplicationContextModule and is then passed through
          // NetworkModule's provideApplicationContext; the result is what provideContextProvider
          // caches.
          return (T) ModuleProvideApplicationContextFactory.provideApplicationContext(singletonCImpl.appModule, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 3: // ProfileRepository
          // Repositories of this shape take the cached ApiService and PreferenceStore, so every
          // ProfileRepository user shares one network service and one preference store.
          return (T) ModuleProvideProfileRepoFactory.provideProfileRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get(), singletonCImpl.providePreferenceHelperProvider.get());

          case 4: // ApiService
          return (T) ModuleProvideAppServiceFactory.provideAppService(singletonCImpl.appModule, singletonCImpl.getRetrofitProvider.get());

          case 5: // main Retrofit
          // The main Retrofit joins the main HTTP client (id 6) and the shared Gson converter (id
          // 8).
          return (T) ModuleProvideRetrofitClientFactory.provideRetrofitClient(singletonCImpl.appModule, singletonCImpl.okHttpClientProvider.get(), singletonCImpl.gsonConverterFactoryProvider.get());

          case 6: // main HTTP client
          // The only client that receives Context and PreferenceStore; the search client in case
          // 26 takes only the logging interceptor.
          return (T) ModuleProvideConfiguredOkHttpClientFactory.provideConfiguredOkHttpClient(singletonCImpl.appModule, singletonCImpl.httpLoggingInterceptorProvider.get(), singletonCImpl.provideContextProvider.get(), singletonCImpl.providePreferenceHelperProvider.get());

          case 7: // HTTP logging interceptor
          return (T) ModuleProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(singletonCImpl.appModule);

          case 8: // GsonConverterFactory
          // The Gson instance from id 9 is cached, so both Retrofit instances convert JSON with
          // the same Gson.
          return (T) ModuleProvideGsonConverterFactory.provideGsonConverter(singletonCImpl.appModule, singletonCImpl.gsonProvider.get());

          case 9: // Gson
          return (T) ModuleProvideGsonFactory.provideGson(singletonCImpl.appModule);

          case 10: // LoginRepository
          return (T) ModuleProvideLoginRepoFactory.provideLoginRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get(), singletonCImpl.providePreferenceHelperProvider.get());

          case 11: // MainRepository
          return (T) ModuleProvideMainRepoFactory.provideMainRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 12: // BuyPackageRepository
          return (T) ModuleProvideBuyPackageRepoFactory.provideBuyPackageRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 13: // CastRepository
          return (T) ModuleProvideCastRepoFactory.provideCastRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 14: // CategoryRepository
          return (T) ModuleProvideCategoryRepoFactory.provideCategoryRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 15: // PaymentRepository
          // Built directly with new, not through RepositoryModule, from the cached ApiService and
          // PreferenceStore.
          return (T) new PaymentRepository(singletonCImpl.getAppServiceProvider.get(), singletonCImpl.providePreferenceHelperProvider.get());

          case 16: // CommentRepository
          return (T) ModuleProvideCommentRepoFactory.provideCommentRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 17: // UserRepository
          return (T) ModuleProvideUserRepoFactory.provideUserRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get(), singletonCImpl.providePreferenceHelperProvider.get());

          case 18: // SeriesDetailsRepository
          return (T) ModuleProvideSeriesDetailRepoFactory.provideSeriesDetailRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 19: // EditProfileRepository
          return (T) ModuleProvideEditProfileRepoFactory.provideEditProfileRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 20: // HistoryRepository
          return (T) ModuleProvideHistoryRepoFactory.provideHistoryRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 21: // MovieRepository
          return (T) ModuleProvideMovieDetailRepoFactory.provideMovieDetailRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 22: // ConfigRepository
          return (T) ModuleProvideConfigRepositoryFactory.provideConfigRepository(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 23: // SearchRepository
          // The one repository fed by SearchApi instead of ApiService, and so by the search
          // Retrofit.
          return (T) ModuleProvideSearchRepositoryFactory.provideSearchRepository(singletonCImpl.repositoryModule, singletonCImpl.provideSearchIaServiceProvider.get(), singletonCImpl.providePreferenceHelperProvider.get());

          case 24: // SearchApi
          return (T) ModuleProvideSearchServiceFactory.provideSearchService(singletonCImpl.appModule, singletonCImpl.getSearchIaRetrofitProvider.get());

          case 25: // search Retrofit
          // Shares the converter factory from id 8 with the main Retrofit but not its HTTP client.
          return (T) ModuleProvideRetrofitAlternateFactory.provideRetrofitAlternate(singletonCImpl.appModule, singletonCImpl.provideSearchIaOkHttpProvider.get(), singletonCImpl.gsonConverterFactoryProvider.get());

          case 26: // search HTTP client
          // Takes the same logging interceptor (id 7) as the main client and nothing else.
          return (T) ModuleProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.appModule, singletonCImpl.httpLoggingInterceptorProvider.get());

          case 27: // LiveRepository
          return (T) ModuleProvideLiveRepoFactory.provideLiveRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 28: // DownloadRepository
          // Takes the Context straight from ApplicationContextModule's provideContext, not from
          // provideContextProvider, plus the cached ApiService and ConfigRepository; building it
          // first also builds ConfigRepository.
          return (T) ModuleProvideDownloadRepoFactory.provideDownloadRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get(), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideConfigRepoProvider.get());

          case 29: // SettingsRepository
          // Built directly with new; only the cached ApiService is passed in.
          return (T) new SettingsRepository(singletonCImpl.getAppServiceProvider.get());

          case 30: // NotificationRepository
          return (T) ModuleProvideNotificationRepoFactory.provideNotificationRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 31: // PlayerRepository
          return (T) ModuleProvidePlayerRepoFactory.providePlayerRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get(), singletonCImpl.providePreferenceHelperProvider.get());

          case 32: // ScannerRepository
          return (T) ModuleProvideScannerRepoFactory.provideScannerRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 33: // SettingRepository
          return (T) ModuleProvideSettingRepoFactory.provideSettingRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get());

          case 34: // SplashRepository
          return (T) ModuleProvideSplashRepoFactory.provideSplashRepo(singletonCImpl.repositoryModule, singletonCImpl.getAppServiceProvider.get(), singletonCImpl.providePreferenceHelperProvider.get());

          // Reached only if a SwitchingProvider is made with an id outside 0 to 34; the
          // AssertionError carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Middle layer between the singleton and per-activity components; it holds only its own cached
   * lifecycle and passes the singleton reference down.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    private final SingletonComponentImpl singletonCImpl;

    /**
     * Self-reference passed to children and to its SwitchingProvider so they can reach this
     * instance.
     */
    private final ActivityRetainedComponentImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck makes this a single lifecycle object per retained component, so every call to
     * getActivityRetainedLifecycle returns the same one.
     */
    private javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedComponentImpl(SingletonComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // Runs right after the singleton reference is stored; the lifecycle provider is created but
      // nothing is built until its first get().
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.lifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<dagger.hilt.android.ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Each call yields a new activity builder bound to this retained component and its singleton
      // parent.
      return new ActivityComponentBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle through case 0; later calls return the cached object.
      return lifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the singleton provider, with a single case.
     */
    private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
      private final SingletonComponentImpl singletonCImpl;

      private final ActivityRetainedComponentImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonCImpl,
          ActivityRetainedComponentImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // Delegates to Hilt's lifecycle module; DoubleCheck above caches the result.
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 ends here with an AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-activity component: it injects the few activities that have fields and serves the
   * ViewModel factory that fragments reach through getViewModelFactory.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private final ActivityComponentImpl activityCImpl = this;

    /**
     * The activityParam argument is accepted but not stored, so no binding in this component can
     * hand out the Activity.
     */
    private ActivityComponentImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment gets a new builder that shares this activity component, so all fragments of
      // one activity reach the same getViewModelFactory.
      return new FragmentComponentBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectCommentActivity(CommentActivity commentActivity) {
    }

    @Override
    public void injectBuyPackageActivity(BuyPackageActivity buyPackageActivity) {
    }

    @Override
    public void injectInternetLossActivity(InternetLossActivity internetLossActivity) {
    }

    @Override
    public void injectSettingActivity(SettingActivity settingActivity) {
    }

    @Override
    public void injectSeriesDetailActivity(SeriesDetailActivity seriesDetailActivity) {
    }

    @Override
    public void injectDownloadActivity(DownloadActivity downloadActivity) {
    }

    @Override
    public void injectPlayerActivityComponent(PlayerActivity playerActivity) {
      // Sends PlayerActivity to the private injector, which gives it a new AnalyticsEvents object.
      injectPlayerActivity(playerActivity);
    }

    @Override
    public void injectCastActivity(CastActivity castActivity) {
    }

    @Override
    public void injectNotificationActivity(NotificationActivity notificationActivity) {
    }

    @Override
    public void injectScannerActivity(ScannerActivity scannerActivity) {
    }

    @Override
    public void injectMovieDetailActivity(MovieDetailActivity movieDetailActivity) {
    }

    @Override
    public void injectLivePlayerActivity(LivePlayerActivity livePlayerActivity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public void injectOfflineExoPlayerActivity(OfflineExoPlayerActivity offlineExoPlayerActivity) {
    }

    @Override
    public void injectProfileActivity(ProfileActivity profileActivity) {
    }

    @Override
    public void injectTransactionsHistoryActivity(TransactionsHistoryActivity transactionsHistoryActivity) {
    }

    @Override
    public void injectCategoryItemActivity(CategoryItemActivity categoryItemActivity) {
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
    }

    @Override
    public void injectMainActivityComponent(MainActivity mainActivity) {
      // MainActivity is one of two activities that get the cached PreferenceStore.
      injectMainActivity(mainActivity);
    }

    @Override
    public void injectPaymentActivityComponent(PaymentActivity paymentActivity) {
      // PaymentActivity also receives the shared PreferenceStore through the private injector
      // below.
      injectPaymentActivity(paymentActivity);
    }

    @Override
    public void injectEditProfileActivity(EditProfileActivity editProfileActivity) {
    }

    @Override
    public void injectHistoryActivity(HistoryActivity historyActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectMyFilmsActivity(MyFilmsActivity myFilmsActivity) {
    }

    /**
     * Collects the ViewModel keys from 39 key-provider calls; ImmutableSet.of takes six single
     * values and then an array of the remaining 33, and any duplicate keys collapse into one
     * entry.
     */
    public Set<String> getModuleClassNames() {
      return com.google.common.collect.ImmutableSet.of(AccountViewModelKeyProvider.viewModelKey(), AuthViewModelProvider.getViewModelKey(), BookMarkViewModelKeyProvider.viewModelKey(), BuyPackageViewModelKeyProvider.viewModelKey(), CastViewModelProvider.viewModelKey(), CategoryViewModelKeyProvider.viewModelKey(), new String[]{CinemaViewModelKeyProvider.viewModelKey(), CommentViewModelKeyProvider.viewModelKey(), DownloadShareViewModelKeyProvider.viewModelKey(), EditProfileViewModelKeyProvider.viewModelKey(), FilterViewModelKeyProvider.viewModelKey(), ForgetPasswordViewModelKeyProvider.viewModelKey(), HistoryViewModelKeyProvider.viewModelKey(), HomeViewModelKeyProvider.viewModelKey(), ValbeNixViewModelKeyProvider.viewModelKey(), KidsHomeViewModelNameProvider.getViewModelName(), KidsMovieDetailsViewModelKeyProvider.viewModelKey(), KidsSearchViewModelKeyProvider.viewModelKey(), KidsSeasonListViewModelKeyProvider.viewModelKey(), KidsSeriesDetailsViewModelKeyProvider.viewModelKey(), LiveViewModelKeyProvider.viewModelKey(), LoginViewModelKeyProvider.viewModelKey(), MainActivityViewModelKeyProvider.viewModelKey(), MainViewModelKeyProvider.viewModelKey(), MovieDetailsViewModelKey.viewModelKey(), MovieSeriesPopViewModelKeyProvider.viewModelKey(), NotificationViewModelKeyProvider.viewModelKey(), OfflinePlayerViewModelKeyProvider.viewModelKey(), OtpViewModelKeyProvider.viewModelKey(), PlayerViewModelKeyProvider.viewModelKey(), ProfileViewModelKeyProvider.viewModelKey(), RegisterViewModelKeyProvider.viewModelKey(), ScannerViewModelKeyProvider.viewModelKey(), SearchViewModelKeyProvider.viewModelKey(), SeasonListViewModelKeyProvider.viewModelKey(), SeriesDetailsViewModelKeyProvider.viewModelKey(), SettingViewModelKeyProvider.viewModelKey(), SplashViewModelKeyProvider.viewModelKey(), TransactionsViewModelKeyProvider.viewModelKey()});
    }

    /**
     * Builds a fresh factory on every call: the key set is rebuilt, mapped to true, and paired
     * with a new ViewModelComponentBuilder, so each ViewModel component the factory later makes
     * gets its own provider instances.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getViewModelFactory() {
      // Maps.asMap gives a view in which each key from getModuleClassNames maps to true;
      // LazyClassKeyMap lets callers look entries up by Class, matched on the class name.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(dagger.internal.LazyClassKeyMap.of(com.google.common.collect.Maps.asMap(getModuleClassNames(), key -> true)), new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl));
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Reads the singleton provider, so MainActivity, PaymentActivity and CinemaBottomSheet all
      // share one PreferenceStore.
      MainActivityMembersInjector.injectPreferencesHelper(instance, singletonCImpl.providePreferenceHelperProvider.get());
      return instance;
    }

    private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
      PaymentActivity_MembersInjector.injectPreferencesHelper(instance, singletonCImpl.providePreferenceHelperProvider.get());
      return instance;
    }

    private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
      // getAnalyticsEvents builds a new tracker, so each PlayerActivity gets its own instance
      // rather than a shared one.
      PlayerAppEventInjector.injectAppEvent(instance, singletonCImpl.getAnalyticsEvents());
      return instance;
    }
  }

  /**
   * Per-fragment component: it injects the fragments that have fields and forwards ViewModel
   * requests to the enclosing activity component.
   */
  private static final class FragmentComponentImpl extends FragmentComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private final ActivityComponentImpl activityCImpl;

    private final FragmentComponentImpl fragmentCImpl = this;

    /**
     * fragmentParam is accepted but not stored; only the parent references are kept.
     */
    private FragmentComponentImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectKidsHomeFragment(KidsHomeFragment kidsHomeFragment) {
    }

    @Override
    public void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment) {
    }

    @Override
    public void injectAuthFragmentComponent(AuthFragment authFragment) {
      // Routes to the private injector, which gives AuthFragment a new AnalyticsEvents object.
      injectAuthFragment(authFragment);
    }

    @Override
    public void injectSubtitleSelectionDialog(SubtitleSelectionDialog subtitleSelectionDialog) {
    }

    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
    }

    @Override
    public void injectMovieDetailFragmentComponent(MovieDetailFragment movieDetailFragment) {
      injectMovieDetailFragment(movieDetailFragment);
    }

    @Override
    public void injectForgetCodeFragment(ForgetCodeFragment forgetCodeFragment) {
    }

    @Override
    public void injectSeriesDetailFragmentComponent(SeriesDetailFragment seriesDetailFragment) {
      injectSeriesDetailFragment(seriesDetailFragment);
    }

    @Override
    public void injectSubtitleSizeDialog(SubtitleSizeDialog subtitleSizeDialog) {
    }

    @Override
    public void injectCastFragment(CastFragment castFragment) {
    }

    @Override
    public void injectRegisterPasswordFragmentComponent(RegisterPasswordFragment registerPasswordFragment) {
      injectRegisterPasswordFragment(registerPasswordFragment);
    }

    @Override
    public void injectBuyPackageDetailFragment(BuyPackageDetailFragment buyPackageDetailFragment) {
    }

    @Override
    public void injectLoginFragmentComponent(LoginFragment loginFragment) {
      injectLoginFragment(loginFragment);
    }

    @Override
    public void injectSuggestionsDialogFragment(SuggestionsDialogFragment suggestionsDialogFragment) {
    }

    @Override
    public void injectRegisterOtpFragmentComponent(RegisterOtpFragment registerOtpFragment) {
      injectRegisterOtpFragment(registerOtpFragment);
    }

    @Override
    public void injectSubtitleSettingsDialog(SubtitleSettingsDialog subtitleSettingsDialog) {
    }

    @Override
    public void injectSubtitleSettingsDialog2(SubtitleSettingsDialog2 subtitleSettingsDialog2) {
    }

    @Override
    public void injectAccountFragment(AccountFragment accountFragment) {
    }

    @Override
    public void injectCinemaBottomSheetComponent(CinemaBottomSheet cinemaBottomSheet) {
      // CinemaBottomSheet is the only fragment here that gets the shared PreferenceStore and not
      // an analytics tracker.
      injectCinemaBottomSheet(cinemaBottomSheet);
    }

    @Override
    public void injectCategoryFragment(CategoryFragment categoryFragment) {
    }

    @Override
    public void injectValbeNixFragment(ValbeNixFragment valbeNixFragment) {
    }

    @Override
    public void injectWatchedHistoryFragment(WatchedHistoryFragment watchedHistoryFragment) {
    }

    @Override
    public void injectAllEpisodesFragment(AllEpisodesFragment allEpisodesFragment) {
    }

    @Override
    public void injectSubtitleStyleFragment(SubtitleStyleFragment subtitleStyleFragment) {
    }

    @Override
    public void injectCategoryPageFragment(CategoryPageFragment categoryPageFragment) {
    }

    @Override
    public void injectSubtitleSettingsFragment(SubtitleSettingsFragment subtitleSettingsFragment) {
    }

    @Override
    public void injectBaseTouchFragment(BaseTouchFragment baseTouchFragment) {
    }

    @Override
    public void injectBookMarkFragment(BookMarkFragment bookMarkFragment) {
    }

    @Override
    public void injectActiveDevicesFragment(ActiveDevicesFragment activeDevicesFragment) {
    }

    @Override
    public void injectQualityDialogFragment(QualityDialogFragment qualityDialogFragment) {
    }

    @Override
    public void injectPlayerOptionsFragment(PlayerOptionsFragment playerOptionsFragment) {
    }

    @Override
    public void injectCategoryItemsFragment(CategoryItemsFragment categoryItemsFragment) {
    }

    @Override
    public void injectVoiceSelectionDialog(VoiceSelectionDialog voiceSelectionDialog) {
    }

    @Override
    public void injectOtpFragmentComponent(OtpFragment otpFragment) {
      injectOtpFragment(otpFragment);
    }

    @Override
    public void injectLogOutDialogFragment(LogOutDialogFragment logOutDialogFragment) {
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getViewModelFactory() {
      // Uses the activity's factory, so a fragment and its host activity build ViewModels from the
      // same kind of factory; each call still makes a new factory object.
      return activityCImpl.getViewModelFactory();
    }

    @Override
    public void injectChangePasswordFragment(ir.telsano.tmk.ui.auth.forgetPassword.ChangePasswordFragment changePasswordFragment) {
    }

    @Override
    public void injectFilterFragment(FilterFragment filterFragment) {
    }

    @Override
    public void injectLiveFragment(LiveFragment liveFragment) {
    }

    @Override
    public void injectKidsAllEpisodesFragment(KidsAllEpisodesFragment kidsAllEpisodesFragment) {
    }

    @Override
    public void injectFilterSheetFragment(FilterSheetFragment filterSheetFragment) {
    }

    @Override
    public void injectKidsDetailFragment(KidsDetailFragment kidsDetailFragment) {
    }

    @Override
    public void injectHomeFragmentComponent(HomeFragment homeFragment) {
      injectHomeFragment(homeFragment);
    }

    @Override
    public void injectSeriesDialog(SeriesDialog seriesDialog) {
    }

    @Override
    public void injectBuyPackageFragment(BuyPackageFragment buyPackageFragment) {
    }

    @Override
    public void injectKidsSearchFragment(ir.telsano.tmk.ui.kids.search.SearchFragment kidsSearchFragment) {
    }

    private AuthFragment injectAuthFragment(AuthFragment instance) {
      // Each call to getAnalyticsEvents builds its tracker from the factories again, so two
      // AuthFragments do not share one.
      AuthFragmentFieldInjector.injectAppEventManager(instance, singletonCImpl.getAnalyticsEvents());
      return instance;
    }

    private CinemaBottomSheet injectCinemaBottomSheet(CinemaBottomSheet instance) {
      // The PreferenceStore comes from the singleton DoubleCheck provider, so every bottom sheet
      // sees the same stored preferences.
      CinemaBottomSheet_MembersInjector.injectPreferencesHelper(instance, singletonCImpl.providePreferenceHelperProvider.get());
      return instance;
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      // Like the login, OTP and registration fragments below, HomeFragment gets its own new
      // tracker object.
      HomeFragment_MembersInjector.injectAppEvent(instance, singletonCImpl.getAnalyticsEvents());
      return instance;
    }

    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectAppEvent(instance, singletonCImpl.getAnalyticsEvents());
      return instance;
    }

    private MovieDetailFragment injectMovieDetailFragment(MovieDetailFragment instance) {
      // MovieDetailFragment's analytics field is set through MovieDetailsInjector.
      MovieDetailsInjector.injectAppEventProvider(instance, singletonCImpl.getAnalyticsEvents());
      return instance;
    }

    private OtpFragment injectOtpFragment(OtpFragment instance) {
      OtpFragment_MembersInjector.injectAppEvent(instance, singletonCImpl.getAnalyticsEvents());
      return instance;
    }

    private RegisterOtpFragment injectRegisterOtpFragment(RegisterOtpFragment instance) {
      RegisterOtpFragment_MembersInjector.injectAppEvent(instance, singletonCImpl.getAnalyticsEvents());
      return instance;
    }

    private RegisterPasswordFragment injectRegisterPasswordFragment(RegisterPasswordFragment instance) {
      RegisterPasswordFragment_MembersInjector.injectAppEvent(instance, singletonCImpl.getAnalyticsEvents());
      return instance;
    }

    private SeriesDetailFragment injectSeriesDetailFragment(SeriesDetailFragment instance) {
      // The fragment is passed to SeriesDetailActivityMembersInjector, whose name points to an
      // activity, and it receives a new AnalyticsEvents object.
      SeriesDetailActivityMembersInjector.injectAppEventProvider(instance, singletonCImpl.getAnalyticsEvents());
      return instance;
    }
  }

  /**
   * Holds one provider per Hilt ViewModel (ids 0 to 38) and exposes them by class name; every
   * ViewModel it builds receives repositories from the shared singleton.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    /**
     * Self-reference passed into each SwitchingProvider alongside the parents.
     */
    private final ViewModelComponentImpl viewModelCImpl = this;

    /**
     * Each ViewModel provider field is set once in initialize and read only by
     * getHiltViewModelMap.
     */
    private javax.inject.Provider<AccountViewModel> accountViewModelProvider;

    private javax.inject.Provider<AuthViewModel> authViewModelProvider;

    private javax.inject.Provider<BookMarkViewModel> bookMarkViewModelProvider;

    private javax.inject.Provider<BuyPackageViewModel> buyPackageViewModelProvider;

    private javax.inject.Provider<CastViewModel> castViewModelProvider;

    private javax.inject.Provider<CategoryViewModel> categoryViewModelProvider;

    private javax.inject.Provider<CinemaViewModel> cinemaViewModelProvider;

    private javax.inject.Provider<CommentViewModel> commentViewModelProvider;

    private javax.inject.Provider<DownloadShareViewModel> downloadShareViewModelProvider;

    private javax.inject.Provider<EditProfileViewModel> editProfileViewModelProvider;

    private javax.inject.Provider<FilterViewModel> filterViewModelProvider;

    private javax.inject.Provider<ForgetPasswordViewModel> forgetPasswordViewModelProvider;

    private javax.inject.Provider<HistoryViewModel> historyViewModelProvider;

    private javax.inject.Provider<HomeViewModel> homeViewModelProvider;

    private javax.inject.Provider<ValbeNixViewModel> valbeNixViewModelProvider;

    private javax.inject.Provider<KidsHomeViewModel> kidsHomeViewModelProvider;

    private javax.inject.Provider<KidsMovieDetailsViewModel> kidsMovieDetailsViewModelProvider;

    private javax.inject.Provider<KidsSearchViewModel> kidsSearchViewModelProvider;

    private javax.inject.Provider<KidsSeasonListViewModel> kidsSeasonListViewModelProvider;

    private javax.inject.Provider<KidsSeriesDetailsViewModel> kidsSeriesDetailsViewModelProvider;

    private javax.inject.Provider<LiveViewModel> liveViewModelProvider;

    private javax.inject.Provider<LoginViewModel> loginViewModelProvider;

    private javax.inject.Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private javax.inject.Provider<MainViewModel> mainViewModelProvider;

    private javax.inject.Provider<MovieDetailsViewModel> movieDetailsViewModelProvider;

    private javax.inject.Provider<MovieSeriesPopViewModel> movieSeriesPopViewModelProvider;

    private javax.inject.Provider<NotificationViewModel> notificationViewModelProvider;

    private javax.inject.Provider<OfflinePlayerViewModel> offlinePlayerViewModelProvider;

    private javax.inject.Provider<OtpViewModel> otpViewModelProvider;

    private javax.inject.Provider<PlayerViewModel> playerViewModelProvider;

    private javax.inject.Provider<ProfileViewModel> profileViewModelProvider;

    private javax.inject.Provider<RegisterViewModel> registerViewModelProvider;

    private javax.inject.Provider<ScannerViewModel> scannerViewModelProvider;

    private javax.inject.Provider<SearchViewModel> searchViewModelProvider;

    private javax.inject.Provider<SeasonListViewModel> seasonListViewModelProvider;

    private javax.inject.Provider<SeriesDetailsViewModel> seriesDetailsViewModelProvider;

    private javax.inject.Provider<SettingViewModel> settingViewModelProvider;

    private javax.inject.Provider<SplashViewModel> splashViewModelProvider;

    private javax.inject.Provider<TransactionsViewModel> transactionsViewModelProvider;

    private ViewModelComponentImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Only initialize consumes the handle; no field of this class stores it.
      initialize(savedStateHandleParam);

    }

    /**
     * Ids 0 to 38 follow the alphabetical order of the ViewModel fields, and each id must match
     * the case that builds the same type in SwitchingProvider.get, or the unchecked cast fails
     * when the ViewModel is used.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // These providers are stored bare, unlike the singleton ones, which are wrapped through
      // dagger.internal.DoubleCheck.provider. Repeated get() on the same field therefore builds a new ViewModel every time.
      this.accountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.bookMarkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.buyPackageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.castViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.categoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.cinemaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.commentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.downloadShareViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.editProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.filterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.forgetPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.historyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.valbeNixViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.kidsHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.kidsMovieDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.kidsSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.kidsSeasonListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.kidsSeriesDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.liveViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.movieDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.movieSeriesPopViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.notificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.offlinePlayerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.otpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.playerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.registerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.scannerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.seasonListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.seriesDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.settingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.transactionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
    }

    /**
     * Returns a map from ViewModel Class to provider; a ViewModel whose class name is missing from
     * the 39 keys below has no entry, and Hilt cannot build it through this map.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Each key is the full class name of the ViewModel whose provider it points to, e.g. the
      // AccountViewModel name maps to accountViewModelProvider, whose id 0 runs new
      // AccountViewModel with the cached profile and login repositories. The raw Map cast lets the
      // String-keyed LazyClassKeyMap stand in for the declared Class-keyed type.
      return (Map) dagger.internal.LazyClassKeyMap.of(com.google.common.collect.ImmutableMap.<String, Object>builderWithExpectedSize(39).put("ir.telsano.tmk.ui.main.menu.AccountViewModel", accountViewModelProvider).put("ir.telsano.tmk.ui.auth.firstpage.AuthViewModel", authViewModelProvider).put("ir.telsano.tmk.ui.kids.bookmarks.BookMarkViewModel", bookMarkViewModelProvider).put("ir.telsano.tmk.ui.buyPackage.BuyPackageViewModel", buyPackageViewModelProvider).put("ir.telsano.tmk.ui.cast.CastViewModel", castViewModelProvider).put("ir.telsano.tmk.ui.main.category.CategoryViewModel", categoryViewModelProvider).put("ir.telsano.tmk.ui.movieDetails.cinema.CinemaViewModel", cinemaViewModelProvider).put("ir.telsano.tmk.ui.comment.CommentViewModel", commentViewModelProvider).put("ir.telsano.tmk.ui.download.DownloadShareViewModel", downloadShareViewModelProvider).put("ir.telsano.tmk.ui.profile.EditProfileViewModel", editProfileViewModelProvider).put("ir.telsano.tmk.ui.filter.FilterViewModel", filterViewModelProvider).put("ir.telsano.tmk.ui.auth.forgetPassword.ForgetPasswordViewModel", forgetPasswordViewModelProvider).put("ir.telsano.tmk.ui.history.HistoryViewModel", historyViewModelProvider).put("ir.telsano.tmk.ui.main.home.HomeViewModel", homeViewModelProvider).put("ir.telsano.tmk.ui.kids.collection.ValbeNixViewModel", valbeNixViewModelProvider).put("ir.telsano.tmk.ui.kids.home.KidsHomeViewModel", kidsHomeViewModelProvider).put("ir.telsano.tmk.ui.kids.detail.movie.KidsMovieDetailsViewModel", kidsMovieDetailsViewModelProvider).put("ir.telsano.tmk.ui.kids.search.KidsSearchViewModel", kidsSearchViewModelProvider).put("ir.telsano.tmk.ui.kids.detail.episodes.KidsSeasonListViewModel", kidsSeasonListViewModelProvider).put("ir.telsano.tmk.ui.kids.detail.series.KidsSeriesDetailsViewModel", kidsSeriesDetailsViewModelProvider).put("ir.telsano.tmk.ui.main.live.LiveViewModel", liveViewModelProvider).put("ir.telsano.tmk.ui.auth.login.LoginViewModel", loginViewModelProvider).put("ir.telsano.tmk.ui.main.MainActivityViewModel", mainActivityViewModelProvider).put("ir.telsano.tmk.ui.main.home.MainViewModel", mainViewModelProvider).put("ir.telsano.tmk.ui.movieDetails.MovieDetailsViewModel", movieDetailsViewModelProvider).put("ir.telsano.tmk.ui.main.popUp.MovieSeriesPopViewModel", movieSeriesPopViewModelProvider).put("ir.telsano.tmk.ui.notifications.NotificationViewModel", notificationViewModelProvider).put("ir.telsano.tmk.ui.download.offlinePlayer.OfflinePlayerViewModel", offlinePlayerViewModelProvider).put("ir.telsano.tmk.ui.auth.otp.OtpViewModel", otpViewModelProvider).put("ir.telsano.tmk.ui.exoplayer.PlayerViewModel", playerViewModelProvider).put("ir.telsano.tmk.ui.profile.ProfileViewModel", profileViewModelProvider).put("ir.telsano.tmk.ui.auth.register.RegisterViewModel", registerViewModelProvider).put("ir.telsano.tmk.ui.scanner.ScannerViewModel", scannerViewModelProvider).put("ir.telsano.tmk.ui.main.search.SearchViewModel", searchViewModelProvider).put("ir.telsano.tmk.ui.seriesDetails.seasonSelect.SeasonListViewModel", seasonListViewModelProvider).put("ir.telsano.tmk.ui.seriesDetails.SeriesDetailsViewModel", seriesDetailsViewModelProvider).put("ir.telsano.tmk.ui.setting.fragments.SettingViewModel", settingViewModelProvider).put("ir.telsano.tmk.ui.splash.SplashViewModel", splashViewModelProvider).put("ir.telsano.tmk.ui.transactions.TransactionsViewModel", transactionsViewModelProvider).build());
    }

    /**
     * The unchecked annotation covers every (T) cast in get(), where the declared type of the
     * caller's field must match the object its id builds.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
      private final SingletonComponentImpl singletonCImpl;

      private final ActivityRetainedComponentImpl activityRetainedCImpl;

      private final ViewModelComponentImpl viewModelCImpl;

      /**
       * Chosen in initialize; ids 0 to 38 are valid, and any other value makes get() throw.
       */
      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonCImpl,
          ActivityRetainedComponentImpl activityRetainedCImpl,
          ViewModelComponentImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Every case builds a new ViewModel with new; only the repositories it takes are cached,
        // as singleton-scoped objects.
        switch (id) {
          case 0: // AccountViewModel
          // AccountViewModel shares its ProfileRepository and LoginRepository with every other
          // ViewModel that asks for them, e.g. AuthViewModel in case 1.
          return (T) new AccountViewModel(singletonCImpl.provideProfileRepoProvider.get(), singletonCImpl.provideLoginRepoProvider.get());

          case 1: // AuthViewModel
          return (T) new AuthViewModel(singletonCImpl.provideLoginRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get());

          case 2: // BookMarkViewModel
          return (T) new BookMarkViewModel(singletonCImpl.provideMainRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get());

          case 3: // BuyPackageViewModel
          return (T) new BuyPackageViewModel(singletonCImpl.provideBuyPackageRepoProvider.get());

          case 4: // CastViewModel
          return (T) new CastViewModel(singletonCImpl.provideCastRepoProvider.get());

          case 5: // CategoryViewModel
          return (T) new CategoryViewModel(singletonCImpl.provideCategoryRepoProvider.get());

          case 6: // CinemaViewModel
          // CinemaViewModel takes the PaymentRepository built directly in singleton case 15, the
          // same instance MovieDetailsViewModel and TransactionsViewModel receive.
          return (T) new CinemaViewModel(singletonCImpl.paymentRepositoryProvider.get(), singletonCImpl.provideProfileRepoProvider.get());

          case 7: // CommentViewModel
          return (T) new CommentViewModel(singletonCImpl.provideCommentRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get(), singletonCImpl.provideUserRepoProvider.get());

          case 8: // DownloadShareViewModel
          return (T) new DownloadShareViewModel(singletonCImpl.provideSeriesDetailRepoProvider.get());

          case 9: // EditProfileViewModel
          return (T) new EditProfileViewModel(singletonCImpl.provideEditProfileRepoProvider.get(), singletonCImpl.provideUserRepoProvider.get());

          case 10: // FilterViewModel
          return (T) new FilterViewModel(singletonCImpl.provideProfileRepoProvider.get());

          case 11: // ForgetPasswordViewModel
          return (T) new ForgetPasswordViewModel(singletonCImpl.provideLoginRepoProvider.get(), singletonCImpl.provideUserRepoProvider.get());

          case 12: // HistoryViewModel
          return (T) new HistoryViewModel(singletonCImpl.provideHistoryRepoProvider.get());

          case 13: // HomeViewModel
          return (T) new HomeViewModel(singletonCImpl.provideMainRepoProvider.get());

          case 14: // ValbeNixViewModel
          return (T) new ValbeNixViewModel(singletonCImpl.provideCategoryRepoProvider.get());

          case 15: // KidsHomeViewModel
          return (T) new KidsHomeViewModel(singletonCImpl.provideMainRepoProvider.get());

          case 16: // KidsMovieDetailsViewModel
          // The first request also builds ConfigRepository through singleton case 22 if nothing
          // has cached it yet.
          return (T) new KidsMovieDetailsViewModel(singletonCImpl.provideMovieDetailRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get(), singletonCImpl.provideConfigRepoProvider.get());

          case 17: // KidsSearchViewModel
          // KidsSearchViewModel takes the SearchRepository, so its first use builds the whole
          // search network stack (ids 26, 25, 24, 23) if nothing has yet.
          return (T) new KidsSearchViewModel(singletonCImpl.provideSearchRepoProvider.get());

          case 18: // KidsSeasonListViewModel
          // Takes no arguments, so building it touches no singleton provider.
          return (T) new KidsSeasonListViewModel();

          case 19: // KidsSeriesDetailsViewModel
          return (T) new KidsSeriesDetailsViewModel(singletonCImpl.provideSeriesDetailRepoProvider.get(), singletonCImpl.provideMovieDetailRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get(), singletonCImpl.provideConfigRepoProvider.get());

          case 20: // LiveViewModel
          return (T) new LiveViewModel(singletonCImpl.provideLiveRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get());

          case 21: // LoginViewModel
          return (T) new LoginViewModel(singletonCImpl.provideLoginRepoProvider.get(), singletonCImpl.provideUserRepoProvider.get());

          case 22: // MainActivityViewModel
          return (T) new MainActivityViewModel(singletonCImpl.provideUserRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get());

          case 23: // MainViewModel
          return (T) new MainViewModel(singletonCImpl.provideMainRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get());

          case 24: // MovieDetailsViewModel
          // Needs five repositories; the DownloadRepository among them also pulls in
          // ConfigRepository and the Context from ApplicationContextModule on first use.
          return (T) new MovieDetailsViewModel(singletonCImpl.provideMovieDetailRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get(), singletonCImpl.provideDownloadRepoProvider.get(), singletonCImpl.provideConfigRepoProvider.get(), singletonCImpl.paymentRepositoryProvider.get());

          case 25: // MovieSeriesPopViewModel
          // Receives the SettingsRepository held in movieSeriesPopRepositoryProvider (singleton id
          // 29).
          return (T) new MovieSeriesPopViewModel(singletonCImpl.movieSeriesPopRepositoryProvider.get());

          case 26: // NotificationViewModel
          return (T) new NotificationViewModel(singletonCImpl.provideNotificationRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get());

          case 27: // OfflinePlayerViewModel
          // OfflinePlayerViewModel takes only the DownloadRepository, which brings in ApiService
          // and ConfigRepository on first use.
          return (T) new OfflinePlayerViewModel(singletonCImpl.provideDownloadRepoProvider.get());

          case 28: // OtpViewModel
          return (T) new OtpViewModel(singletonCImpl.provideLoginRepoProvider.get(), singletonCImpl.provideUserRepoProvider.get());

          case 29: // PlayerViewModel
          // PlayerViewModel combines the player, user, movie-detail and config repositories, all
          // shared singletons.
          return (T) new PlayerViewModel(singletonCImpl.providePlayerRepoProvider.get(), singletonCImpl.provideUserRepoProvider.get(), singletonCImpl.provideMovieDetailRepoProvider.get(), singletonCImpl.provideConfigRepoProvider.get());

          case 30: // ProfileViewModel
          return (T) new ProfileViewModel(singletonCImpl.provideProfileRepoProvider.get());

          case 31: // RegisterViewModel
          return (T) new RegisterViewModel(singletonCImpl.provideLoginRepoProvider.get(), singletonCImpl.provideUserRepoProvider.get());

          case 32: // ScannerViewModel
          return (T) new ScannerViewModel(singletonCImpl.provideScannerRepoProvider.get());

          case 33: // SearchViewModel
          // Shares the search-backed SearchRepository with KidsSearchViewModel in case 17.
          return (T) new SearchViewModel(singletonCImpl.provideSearchRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get());

          case 34: // SeasonListViewModel
          // Like case 18, it takes no repository.
          return (T) new SeasonListViewModel();

          case 35: // SeriesDetailsViewModel
          // SeriesDetailsViewModel takes five repositories, one more than
          // KidsSeriesDetailsViewModel in case 19: the DownloadRepository.
          return (T) new SeriesDetailsViewModel(singletonCImpl.provideSeriesDetailRepoProvider.get(), singletonCImpl.provideMovieDetailRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get(), singletonCImpl.provideDownloadRepoProvider.get(), singletonCImpl.provideConfigRepoProvider.get());

          case 36: // SettingViewModel
          return (T) new SettingViewModel(singletonCImpl.provideSettingRepoProvider.get(), singletonCImpl.provideUserRepoProvider.get());

          case 37: // SplashViewModel
          // SplashViewModel takes four repositories, so its first construction can start most of
          // the main network chain (ids 1 to 9) along with ConfigRepository.
          return (T) new SplashViewModel(singletonCImpl.provideSplashRepoProvider.get(), singletonCImpl.provideUserRepoProvider.get(), singletonCImpl.provideProfileRepoProvider.get(), singletonCImpl.provideConfigRepoProvider.get());

          case 38: // TransactionsViewModel
          // TransactionsViewModel takes only the directly constructed PaymentRepository.
          return (T) new TransactionsViewModel(singletonCImpl.paymentRepositoryProvider.get());

          // Any id outside 0 to 38 ends here with an AssertionError that carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
