/*
 * Registers one singleton of each repository for Hilt. Each is built around the shared ApiService
 * or SearchApi, and some also take the preference store. Dagger binds each provider by its
 * inferred return type, so function names play no part in injection, and several names differ from
 * the types they build. Only one provider may exist for each type in the component. The download
 * repository depends on the config repository bound in this module.
 */
package app.di

import android.content.Context
import app.prefs.PreferenceStore
import app.remote.api.ApiService
import app.remote.api.SearchApi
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

@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {

    /**
     * Return types are inferred from the constructor call, so changing the expression a provider
     * returns changes the binding it offers.
     */
    @Provides
    @Singleton
    fun provideHomeRepository(appService: ApiService) = BuyPackageRepository(appService)

    @Provides
    @Singleton
    fun provideCategoryRepository(appService: ApiService) = CastRepository(appService)

    @Provides
    @Singleton
    fun provideBannerRepository(appService: ApiService) = CategoryRepository(appService)

    @Provides
    @Singleton
    fun provideSliderRepository(appService: ApiService) = CommentRepository(appService)

    @Provides
    @Singleton
    fun provideConfigRepository(appService: ApiService) = ConfigRepository(appService)

    /**
     * DownloadRepository receives the same ConfigRepository singleton from the provider above,
     * plus the application context.
     */
    @Provides
    @Singleton
    fun provideAppUpdateRepository(appService: ApiService, context: Context,
        configRepository: ConfigRepository
    ) = DownloadRepository(appService, context, configRepository)

    @Provides
    @Singleton
    fun provideNewsRepository(appService: ApiService) = EditProfileRepository(appService)

    @Provides
    @Singleton
    fun provideArticleRepository(appService: ApiService) = HistoryRepository(appService)

    @Provides
    @Singleton
    fun provideContactRepository(appService: ApiService) = LiveRepository(appService)

    /**
     * Repositories that take the preference store share the single instance from the network
     * module, so they see the same stored values, including the auth token the header interceptor
     * reads.
     */
    @Provides
    @Singleton
    fun provideUserRepository(appService: ApiService, preferencesHelper: PreferenceStore
    ) = LoginRepository(appService, preferencesHelper)

    @Provides
    @Singleton
    fun provideShopRepository(appService: ApiService) = MainRepository(appService)

    @Provides
    @Singleton
    fun provideTicketRepository(appService: ApiService) = MovieRepository(appService)

    @Provides
    @Singleton
    fun provideOrderRepository(appService: ApiService) = NotificationRepository(appService)

    @Provides
    @Singleton
    fun provideCartRepository(appService: ApiService, preferencesHelper: PreferenceStore
    ) = PlayerRepository(appService, preferencesHelper)

    @Provides
    @Singleton
    fun provideAccountRepository(appService: ApiService, preferencesHelper: PreferenceStore
    ) = ProfileRepository(appService, preferencesHelper)

    @Provides
    @Singleton
    fun provideNotificationRepository(appService: ApiService) = ScannerRepository(appService)

    /**
     * SearchRepository takes SearchApi instead of ApiService, so its calls go through the search
     * Retrofit and its base URL.
     */
    @Provides
    @Singleton
    fun provideSearchRepository(
        searchService: SearchApi,
        preferencesHelper: PreferenceStore
    ) = SearchRepository(searchService, preferencesHelper)

    @Provides
    @Singleton
    fun provideFavoriteRepository(appService: ApiService) = SeriesDetailsRepository(appService)

    @Provides
    @Singleton
    fun provideCommentRepository(appService: ApiService) = SettingRepository(appService)

    @Provides
    @Singleton
    fun provideProfileRepository(
            appService: ApiService,
            preferencesHelper: PreferenceStore
    ) = SplashRepository(appService, preferencesHelper)

    @Provides
    @Singleton
    fun provideSettingsRepository(appService: ApiService, preferencesHelper: PreferenceStore
    ) = UserRepository(appService, preferencesHelper)
}
