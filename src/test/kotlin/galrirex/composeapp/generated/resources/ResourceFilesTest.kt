package galrirex.composeapp.generated.resources

import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.MissingResourceException
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getFontResourceBytes
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Every file the generated accessors name must be on the class path. The resources come from the
 * accessors' own collectors (Res.allDrawableResources, Res.allFontResources); each is read through
 * the public compose-resources API, which loads the accessor's path with the class loader and
 * throws MissingResourceException when the file is absent. Other errors are not swallowed.
 */
class ResourceFilesTest {
    private val environment = getSystemResourceEnvironment()

    private fun <R> missing(resources: Map<String, R>, read: suspend (R) -> ByteArray): List<String> = runBlocking {
        resources.filter { (_, r) ->
            try { read(r).isEmpty() } catch (e: MissingResourceException) { true }
        }.keys.sorted()
    }

    @Test
    fun everyDrawableFileIsOnTheClassPath() {
        assertTrue(Res.allDrawableResources.isNotEmpty())
        assertEquals(emptyList<String>(), missing(Res.allDrawableResources) { getDrawableResourceBytes(environment, it) })
    }

    @Test
    fun everyFontFileIsOnTheClassPath() {
        assertTrue(Res.allFontResources.isNotEmpty())
        assertEquals(emptyList<String>(), missing(Res.allFontResources) { getFontResourceBytes(environment, it) })
    }
}
