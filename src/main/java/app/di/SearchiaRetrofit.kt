package app.di

import javax.inject.Qualifier

/**
 * Marks the Retrofit (and what is built on it) that talks to the search service's base URL.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SearchiaRetrofit
