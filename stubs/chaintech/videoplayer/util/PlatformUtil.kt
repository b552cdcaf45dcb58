// Stand-in for the media-player library's platform helpers (the library is not served here):
// answers from the running JVM's OS.
package chaintech.videoplayer.util

import chaintech.videoplayer.model.Platform

fun isPlatform(): Platform = Platform.Desktop

fun isDesktop(): Boolean = isPlatform() == Platform.Desktop

fun isMac(): Boolean = System.getProperty("os.name").orEmpty().lowercase().contains("mac")
