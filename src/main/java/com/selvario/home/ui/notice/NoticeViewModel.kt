package com.selvario.home.ui.notice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import com.selvario.home.Notice

/** The notice the route carries: its title, image and text. */
class NoticeViewModel(handle: SavedStateHandle) : ViewModel() {
    val notice: Notice = handle.toRoute()
}
