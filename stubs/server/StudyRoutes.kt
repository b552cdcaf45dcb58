// Part of the backend stand-in (see StubServer.kt): the study endpoints.
package stubserver

fun StubServer.studyRoutes() {
}
