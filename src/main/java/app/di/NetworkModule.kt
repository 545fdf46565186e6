/*
 * Wires the app's networking for Hilt as singletons. One shared Gson feeds a single converter
 * factory, which two Retrofit instances use over the same OkHttpClient, one for each base URL.
 * Each Retrofit is turned into its API interface. The main client stacks interceptors that add
 * auth, platform and client headers and package query parameters before logging, while a separate
 * named client carries only logging. The module also supplies the application context, the
 * preference store, the font-injecting view pump and a combined analytics tracker.
 */
package app.di

import android.app.Application
import android.content.Context
import app.analytics.AdTraceEvents
import app.analytics.AnalyticsEvents
import app.analytics.CompositeAnalytics
import app.analytics.FirebaseEvents
import app.analytics.YandexMetricaEvents
import app.device.ClientInfo
import app.prefs.PreferenceStore
import app.prefs.SharedPreferenceStore
import app.remote.api.ApiService
import app.remote.api.SearchApi
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import ir.telsano.tmk.R
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.SSLContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /**
     * Provides all API request services only in one instance.
     */
    @Provides
    @Singleton
    fun provideAppService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    /**
     * Provides the API response creating mechanism only in one instance.
     */
    @Provides
    @Singleton
    fun provideApiRetrofit(okHttpClient: OkHttpClient, gsonConverterFactory: GsonConverterFactory): Retrofit {
        // The scalars converter is registered before Gson, so String and primitive bodies are read
        // as plain text and all other types fall through to Gson.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(System.getProperty("tmk.api.url", "https://api.service.example/"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    /**
     * Uses the same setup as the main Retrofit but with the search base URL; the qualifier keeps
     * Dagger from mixing up the two Retrofit bindings.
     */
    @Provides
    @Singleton
    @SearchiaRetrofit
    fun provideSearchiaRetrofit(okHttpClient: OkHttpClient, gsonConverterFactory: GsonConverterFactory): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(System.getProperty("tmk.search.url", "https://searchia.ir/"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    @Singleton
    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }

    /**
     * Provides client logger.
     */
    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

    /**
     * Checks that TLSv1.2 is available.
     */
    fun enableTls12() {
        // Only looks up the protocol; if it is unavailable, the exception is printed and not
        // rethrown, so building the client still goes ahead.
        try {
            SSLContext.getInstance("TLSv1.2")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
    }

    /**
     * Provides http client to send requests to the server. And timeout values and interceptor.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        provideContext: Context,
        preferencesHelper: PreferenceStore
    ): OkHttpClient {
        enableTls12()
        // All three timeouts are five seconds. Interceptors run in the order they are added, so
        // logging comes last and sees the headers and query parameters that the earlier
        // interceptors attach.
        return OkHttpClient().newBuilder()
            .connectTimeout(
                5L,
                TimeUnit.SECONDS
            )
            .readTimeout(5L, TimeUnit.SECONDS)
            .writeTimeout(5L, TimeUnit.SECONDS)
            .addInterceptor(AuthHeaderInterceptor(preferencesHelper)) // auth token add to header
            .addInterceptor(PlatformHeaderInterceptor()) // platform add to header
            .addInterceptor(PackageVersionInterceptor(provideContext))
            .addInterceptor(httpLoggingInterceptor)
            .proxy(null)
            .build()
    }

    /**
     * Provides the analytics tracker built from the individual event trackers.
     */
    @Provides
    @Singleton
    fun provideEventTracker(appMetricaEvent: YandexMetricaEvents, adTraceEvent: AdTraceEvents,
        firebaseEvent: FirebaseEvents): AnalyticsEvents {
        // Combines the three trackers into the single AnalyticsEvents binding that consumers
        // inject.
        return CompositeAnalytics(appMetricaEvent, adTraceEvent, firebaseEvent)
    }

    @Provides
    @Singleton
    fun provideCalligraphyViewPump(): ViewPump {
        // Sets the default font and the attribute that inflated views read for their own font
        // path.
        return ViewPump.builder()
            .addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/vazir.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
                )
            )
            .build()
    }

    /**
     * Binding the application context rather than an activity lets singletons such as the
     * preference store hold it for the app's whole lifetime.
     */
    @Provides
    @Singleton
    fun provideApplicationContext(application: Application): Context = application.applicationContext

    @Provides
    @Singleton
    fun provideFirebaseTracker(context: Context) = FirebaseEvents(context)

    @Provides
    @Singleton
    fun providePreferencesHelper(context: Context): PreferenceStore {
        return SharedPreferenceStore(context)
    }

    /**
     * The named client has only logging: it sends no auth or platform headers and no package
     * parameters, and it keeps OkHttp's default timeouts.
     */
    @Provides
    @Singleton
    @Named("composer")
    fun provideBasicOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient().newBuilder()
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    /**
     * Uses the qualified Retrofit, so search calls go to the search base URL rather than to the
     * main API.
     */
    @Provides
    @Singleton
    fun provideSearchService(@SearchiaRetrofit retrofit: Retrofit): SearchApi {
        return retrofit.create(SearchApi::class.java)
    }

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @Provides
    @Singleton
    fun provideAdTraceEvent() = AdTraceEvents()

    @Provides
    @Singleton
    fun provideAppMetricaEvent() = YandexMetricaEvents()

    class AuthHeaderInterceptor(private val preferencesHelper: PreferenceStore) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The token is read again on every request. A null or empty token still produces an
            // x-auth-token header, sent with an empty value. Setting a header with header()
            // replaces any existing value of the same name.
            val token = preferencesHelper.getAuthToken()
            val newRequest = chain.request().newBuilder()
                .header("x-auth-token", if (!token.isNullOrEmpty()) token else "")
                .header("user_agent", ClientInfo.userAgent())
                .build()
            return chain.proceed(newRequest)
        }
    }

    class PlatformHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val newRequest = chain.request().newBuilder()
                .header("x-platform", "1")
                .build()
            return chain.proceed(newRequest)
        }
    }

    class PackageVersionInterceptor(private val context: Context) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Appends package_name and a fixed version string to every URL. For example,
            // /items?page=2 becomes /items?page=2&package_name=<package>&version=4.9.1-d.
            // addQueryParameter adds rather than replaces, so an existing parameter with the same
            // name would appear twice.
            val requestUrlBuilder = request.url.newBuilder()
                .addQueryParameter("package_name", context.packageName)
                .addQueryParameter("version", "4.9.1-d")
                .build()
            val newRequest = request.newBuilder()
                .url(requestUrlBuilder)
                .build()
            return chain.proceed(newRequest)
        }
    }
}
