// Part of the backend stand-in (see StubServer.kt): the profile endpoints.
package stubserver

fun StubServer.profileRoutes() {
}
