/*
 * Acts as the namespace for this module's generated resources. readBytes and getUri resolve a
 * module-relative path against the fixed composeResources prefix. The nested objects serve as
 * receivers for extension properties such as Res.font.poppins_bold.
 */
@file:OptIn(InternalResourceApi::class)

package galrirex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

internal object Res {
  /**
   * The path is relative to this module's resource directory. For example, "files/a.txt" reads
   * "composeResources/galrirex.composeapp.generated.resources/files/a.txt".
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/galrirex.composeapp.generated.resources/" + path)

  public fun getUri(path: String): String =
      getResourceUri("composeResources/galrirex.composeapp.generated.resources/" + path)

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
