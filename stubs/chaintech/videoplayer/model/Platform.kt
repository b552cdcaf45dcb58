// Stand-in for the media-player library's platform model (the library is not served here).
package chaintech.videoplayer.model

enum class Platform { Android, Ios, Desktop, Web }
