/*
 * Fetches the app configuration and serves its lists from the shared ConfigStore. The getters read
 * only what the store holds when they are called, such as data applied by getConfig or setStyles.
 */
package repository

import app.model.ConfigResponse
import app.model.config.CastRole
import app.model.config.ConfigGenre
import app.model.config.ConfigItem
import app.model.config.ConfigQuality
import app.remote.api.ApiService
import app.remote.response.ApiResponse
import app.store.ConfigStore
import ir.telsano.tmk.models.StyleItems
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await

class ConfigRepository(private val appService: ApiService) {
    suspend fun getConfig(): ApiResult<ApiResponse<ConfigResponse>> {
        val result = appService.getConfig().await()
        // On success, keep the received config in the store
        if (result is ApiResult.Ok) result.body.data?.let { ConfigStore.applyConfig(it) }
        // The result is returned unchanged, so failures reach the caller, and an Ok with null data
        // leaves the store as it was.
        return result
    }

    fun setStyles(styles: List<StyleItems>) {
        ConfigStore.setSubtitleStyles(styles)
    }
    /**
     * A null list in the store becomes an empty list here, while getStyles returns the stored
     * value directly.
     */
    fun getCastRoles(): List<CastRole> = ConfigStore.castRoles.orEmpty()
    fun getGenres(): List<ConfigQuality> = ConfigStore.genres.orEmpty()
    fun getCountries(): List<ConfigGenre> = ConfigStore.countries.orEmpty()
    fun getLanguages(): List<ConfigItem> = ConfigStore.languages.orEmpty()
    fun getStyles(): List<StyleItems> = ConfigStore.subtitleStyles
}
