/*
 * Declares one drawable as a lazily created extension on Res.drawable, plus a collector that
 * registers it under its bare name in the drawable lookup map.
 */
@file:OptIn(InternalResourceApi::class)

package galrirex.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/galrirex.composeapp.generated.resources/"

@ResourceContentHash(-688205222)
internal val Res.drawable.zoom_upcoming: DrawableResource by lazy {
      DrawableResource("drawable:zoom_upcoming",
    setOf(
      ResourceItem(emptySet(), "${MD}drawable/zoom_upcoming.xml", -1, -1),
    )
)
}

@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  // The key is the resource id without its "drawable:" prefix.
  map.put("zoom_upcoming", Res.drawable.zoom_upcoming)
}
