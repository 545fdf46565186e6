/*
 * A view model over ErrorViewModel holding a SettingsRepository, with no members.
 */
package ir.telsano.tmk.ui.main.popUp

import ir.telsano.tmk.common.ErrorViewModel
import repository.SettingsRepository

class MovieSeriesPopViewModel(private val movieSeriesPopRepository: SettingsRepository) : ErrorViewModel()
