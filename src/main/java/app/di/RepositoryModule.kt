package app.di

import android.content.Context
import app.prefs.PreferenceStore
import app.remote.api.AppService
import app.remote.api.SearchService
import app.search.SearchRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import download.DownloadRepository
import javax.inject.Singleton
import repository.BuyPackageRepository
import repository.CastRepository
import repository.CategoryRepository
import repository.CommentRepository
import repository.ConfigRepository
import repository.EditProfileRepository
import repository.HistoryRepository
import repository.LiveRepository
import repository.LoginRepository
import repository.MainRepository
import repository.MovieRepository
import repository.NotificationRepository
import repository.PlayerRepository
import repository.ProfileRepository
import repository.ScannerRepository
import repository.SeriesDetailsRepository
import repository.SettingRepository
import repository.SplashRepository
import repository.UserRepository

/**
 * Dagger binds each provider by its return type, here inferred from the constructed class; the
 * function name plays no part in what gets injected.
 */
@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {

    /**
     * Each type may have one unqualified binding; a second provider for the same repository fails
     * at compile time.
     */
    @Provides
    @Singleton
    fun provideHomeRepository(appService: AppService) = BuyPackageRepository(appService)

    @Provides
    @Singleton
    fun provideCategoryRepository(appService: AppService) = CastRepository(appService)

    @Provides
    @Singleton
    fun provideBannerRepository(appService: AppService) = CategoryRepository(appService)

    @Provides
    @Singleton
    fun provideSliderRepository(appService: AppService) = CommentRepository(appService)

    @Provides
    @Singleton
    fun provideConfigRepository(appService: AppService) = ConfigRepository(appService)

    /**
     * Takes the ConfigRepository singleton from this module, so both share one instance for the
     * app's lifetime.
     */
    @Provides
    @Singleton
    fun provideAppUpdateRepository(appService: AppService, context: Context,
        configRepository: ConfigRepository
    ) = DownloadRepository(appService, context, configRepository)

    @Provides
    @Singleton
    fun provideNewsRepository(appService: AppService) = EditProfileRepository(appService)

    @Provides
    @Singleton
    fun provideArticleRepository(appService: AppService) = HistoryRepository(appService)

    @Provides
    @Singleton
    fun provideContactRepository(appService: AppService) = LiveRepository(appService)

    /**
     * Every repository taking PreferenceStore gets the single SharedPreferenceStore provided in
     * NetworkModule.
     */
    @Provides
    @Singleton
    fun provideUserRepository(appService: AppService, preferencesHelper: PreferenceStore
    ) = LoginRepository(appService, preferencesHelper)

    @Provides
    @Singleton
    fun provideShopRepository(appService: AppService) = MainRepository(appService)

    @Provides
    @Singleton
    fun provideTicketRepository(appService: AppService) = MovieRepository(appService)

    @Provides
    @Singleton
    fun provideOrderRepository(appService: AppService) = NotificationRepository(appService)

    @Provides
    @Singleton
    fun provideCartRepository(appService: AppService, preferencesHelper: PreferenceStore
    ) = PlayerRepository(appService, preferencesHelper)

    @Provides
    @Singleton
    fun provideAccountRepository(appService: AppService, preferencesHelper: PreferenceStore
    ) = ProfileRepository(appService, preferencesHelper)

    @Provides
    @Singleton
    fun provideNotificationRepository(appService: AppService) = ScannerRepository(appService)

    /**
     * SearchService comes from the qualified Retrofit, so this repository talks to the second base
     * URL, not the AppService host.
     */
    @Provides
    @Singleton
    fun provideSearchRepository(
        searchService: SearchService,
        preferencesHelper: PreferenceStore
    ) = SearchRepository(searchService, preferencesHelper)

    @Provides
    @Singleton
    fun provideFavoriteRepository(appService: AppService) = SeriesDetailsRepository(appService)

    @Provides
    @Singleton
    fun provideCommentRepository(appService: AppService) = SettingRepository(appService)

    @Provides
    @Singleton
    fun provideProfileRepository(
            appService: AppService,
            preferencesHelper: PreferenceStore
    ) = SplashRepository(appService, preferencesHelper)

    @Provides
    @Singleton
    fun provideSettingsRepository(appService: AppService, preferencesHelper: PreferenceStore
    ) = UserRepository(appService, preferencesHelper)
}
