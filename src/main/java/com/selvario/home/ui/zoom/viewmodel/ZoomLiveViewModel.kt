package com.selvario.home.ui.zoom.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import com.selvario.home.ZOOMLive

/** The live class's meeting URL, from the ZOOMLive route. */
class ZoomLiveViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val url: String = savedStateHandle.toRoute<ZOOMLive>().url
}
