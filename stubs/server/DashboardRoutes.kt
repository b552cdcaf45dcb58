// Part of the backend stand-in (see StubServer.kt): the dashboard endpoints.
package stubserver

fun StubServer.dashboardRoutes() {
}
