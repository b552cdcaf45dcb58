// Part of the backend stand-in (see StubServer.kt): the content endpoints.
package stubserver

fun StubServer.contentRoutes() {
}
