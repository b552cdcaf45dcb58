/*
 * One-shot results that the auth view models send for the screen to navigate on.
 */
package com.selvario.common.handler.event

sealed interface CommonNavigationEvent {
    data object NavigateUp : CommonNavigationEvent
    data object NavigateUpDirect : CommonNavigationEvent
}
