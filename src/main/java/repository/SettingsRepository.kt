/*
 * Takes an ApiService as its only constructor property.
 */
package repository

import app.remote.api.ApiService

class SettingsRepository(private val appService: ApiService)
