// Part of the backend stand-in (see StubServer.kt): the tests endpoints.
package stubserver

fun StubServer.testsRoutes() {
}
