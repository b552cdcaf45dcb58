/*
 * The three outcomes: home, the update-available screen, or the no-internet screen.
 */
package com.selvario.status

sealed interface StatusResponseEvent {
    data object OnGoHomeScreen : StatusResponseEvent
    data object OnGoUpdateAvailableScreen : StatusResponseEvent
    data object NoInternetConnectionScreen : StatusResponseEvent
}
