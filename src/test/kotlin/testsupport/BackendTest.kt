package testsupport

import com.selvario.di.appModules
import com.selvario.localstorage.SLocalStoreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.io.TempDir
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import stubserver.StubServer
import java.nio.file.Path

/** Starts the stub server on a free port and the app's Koin modules against it, with a temporary data folder. */
abstract class BackendTest {
    lateinit var server: StubServer
    lateinit var koin: Koin

    @TempDir
    lateinit var dataDir: Path

    @BeforeEach
    fun startBackend() {
        server = StubServer().start()
        System.setProperty("api.baseUrl", server.baseUrl)
        System.setProperty("app.dataDir", dataDir.toString())
        koin = startKoin { modules(appModules) }.koin
    }

    @AfterEach
    fun stopBackend() {
        stopKoin()
        server.stop()
    }

    /** Signs the seeded user in as the app does: a token issued by the server, kept in storage. */
    fun signIn(userId: String = "u1") {
        val storage = koin.get<SLocalStoreRepository>()
        storage.saveData("token", server.store.issueToken(userId))
        storage.saveData("phoneNumber", server.store.find("users", userId)?.get("phoneNumber").toString().trim('"'))
    }

    fun <T> Flow<T>.await(timeoutMs: Long = 10_000, predicate: (T) -> Boolean): T =
        runBlocking { withTimeout(timeoutMs) { first(predicate) } }
}
