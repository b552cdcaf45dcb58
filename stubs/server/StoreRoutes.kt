// Part of the backend stand-in (see StubServer.kt): the store endpoints.
package stubserver

fun StubServer.storeRoutes() {
}
