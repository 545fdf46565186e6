package ir.telsano.tmk.ui.main.home

import ir.telsano.tmk.common.ErrorViewModel
import repository.MainRepository

/** The home screen's view model as the component builds it; the home tab itself uses MainViewModel. */
class HomeViewModel(private val mainRepository: MainRepository) : ErrorViewModel()
