/*
 * Reads the image URL once from the typed FullPhoto route for the full-screen photo view.
 */
package com.selvario.home.ui.fullphoto

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import com.selvario.home.FullPhoto

class FullPhotoViewModel(handle: SavedStateHandle) : ViewModel() {
    val imageUrl: String = handle.toRoute<FullPhoto>().imageUrl
}
