// Part of the backend stand-in (see StubServer.kt): the auth endpoints.
package stubserver

fun StubServer.authRoutes() {
}
