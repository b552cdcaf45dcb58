/*
 * Exercises StatusViewModel's start-up decisions against the stub server. It checks that a valid
 * token goes home and that a rejected token is dropped. It checks the no-internet event while the
 * server is down, and recovery on retry. It checks that a newer server version asks for an update.
 * It checks that the security check denies access while a process named like a screen recorder
 * runs. status starts null and carries an event once the check has decided.
 */
package com.selvario.status

import com.midalio.SecurityCheckResult
import com.selvario.localstorage.SLocalStoreRepository
import kotlinx.serialization.json.JsonPrimitive
import stubserver.StubServer
import testsupport.BackendTest
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class StatusViewModelTest : BackendTest() {
    /**
     * initializeApp starts the check; status stays null until it decides.
     */
    private fun start(): StatusViewModel = koin.get<StatusViewModel>().also { it.initializeApp() }

    @Test
    fun `signed in start goes home and keeps the user id`() {
        signIn()
        val vm = start()
        assertEquals(StatusResponseEvent.OnGoHomeScreen, vm.status.await { it != null })
        // The user id comes from the server's answer, since signIn stores only the token and phone
        // number.
        assertEquals("u1", koin.get<SLocalStoreRepository>().getDataSync("userId"))
    }

    @Test
    fun `a token the server rejects is forgotten and no event is sent`() {
        koin.get<SLocalStoreRepository>().saveData("token", "stale")
        val vm = start()
        // Waits until the rejected token is removed; status is checked only after that and must
        // still be null.
        koin.get<SLocalStoreRepository>().getData("token").await { it == null }
        assertNull(vm.status.value)
    }

    @Test
    fun `server down shows no internet and retry recovers once it is back`() {
        val port = server.port
        server.stop()
        val vm = start()
        assertEquals(StatusResponseEvent.NoInternetConnectionScreen, vm.status.await { it != null })
        // Restarting on the same port keeps the api.baseUrl the running ApiClient was built with
        // valid.
        server = StubServer(port).start()
        vm.retryStatusCheck()
        assertEquals(StatusResponseEvent.OnGoHomeScreen, vm.status.await { it == StatusResponseEvent.OnGoHomeScreen })
    }

    @Test
    fun `a running screen recorder denies every number, listed ones too`() {
        // The test name says a running recorder denies even a listed number, so a number is stored
        // before the check.
        koin.get<SLocalStoreRepository>().saveData("phoneNumber", "9800000001")
        // A program named like a screen recorder: a copy of sleep called obs.
        val recorder = Files.copy(Path.of("/bin/sleep"), dataDir.resolve("obs")).toFile().apply { setExecutable(true) }
        // The check finds the recorder by process name, so any executable named obs works; sleep
        // keeps it alive for 60 s.
        val process = ProcessBuilder(recorder.path, "60").start()
        try {
            val vm = koin.get<StatusViewModel>().also { it.startSecurityCheck() }
            assertEquals(SecurityCheckResult.Denied, vm.securityCheckState.await { it != null })
        } finally {
            // Destroyed in finally so the process does not outlive a failed assertion.
            process.destroy()
        }
    }

    @Test
    fun `a newer server version asks for an update`() {
        // 9.0.0 must compare higher than the app's own version for the start to go to the update
        // screen.
        server.store.values["latestVersion"] = JsonPrimitive("9.0.0")
        assertEquals(StatusResponseEvent.OnGoUpdateAvailableScreen, start().status.await { it != null })
    }
}
