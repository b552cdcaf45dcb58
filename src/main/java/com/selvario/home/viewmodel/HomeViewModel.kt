package com.selvario.home.viewmodel

import androidx.lifecycle.ViewModel

/** The home shell's view model; the shell keeps no state of its own beyond its tabs. */
class HomeViewModel : ViewModel()
