/*
 * Declares each bundled font as a lazily created FontResource on Res.font, plus a collector that
 * puts every one of them into the caller's map. Each property builds its resource only on first
 * read. It gets an id of the form "font:<name>" and a single variant whose path joins MD, the font
 * folder and the .ttf file name. The collector is what links these properties to the name-keyed
 * font map, so a new font needs both a property and a put here.
 */
@file:OptIn(InternalResourceApi::class)

package galrirex.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Shared prefix for every font path; for noto_medium it yields
 * "composeResources/galrirex.composeapp.generated.resources/font/noto_medium.ttf".
 */
private const val MD: String = "composeResources/galrirex.composeapp.generated.resources/"

@ResourceContentHash(760090474)
internal val Res.font.noto_medium: FontResource by lazy {
      // The single item has an empty qualifier set, so this file is the only variant the resource
      // can resolve to.
      FontResource("font:noto_medium",
    setOf(
      ResourceItem(emptySet(), "${MD}font/noto_medium.ttf", -1, -1),
    )
)
}

@ResourceContentHash(1095133912)
internal val Res.font.poppins_black: FontResource by lazy {
      FontResource("font:poppins_black",
    setOf(
      ResourceItem(emptySet(), "${MD}font/poppins_black.ttf", -1, -1),
    )
)
}

@ResourceContentHash(-317912413)
internal val Res.font.poppins_bold: FontResource by lazy {
      FontResource("font:poppins_bold",
    setOf(
      ResourceItem(emptySet(), "${MD}font/poppins_bold.ttf", -1, -1),
    )
)
}

@ResourceContentHash(-1168950066)
internal val Res.font.poppins_extrabold: FontResource by lazy {
      FontResource("font:poppins_extrabold",
    setOf(
      ResourceItem(emptySet(), "${MD}font/poppins_extrabold.ttf", -1, -1),
    )
)
}

@ResourceContentHash(-496313929)
internal val Res.font.poppins_extralight: FontResource by lazy {
      FontResource("font:poppins_extralight",
    setOf(
      ResourceItem(emptySet(), "${MD}font/poppins_extralight.ttf", -1, -1),
    )
)
}

@ResourceContentHash(1829262043)
internal val Res.font.poppins_light: FontResource by lazy {
      FontResource("font:poppins_light",
    setOf(
      ResourceItem(emptySet(), "${MD}font/poppins_light.ttf", -1, -1),
    )
)
}

@ResourceContentHash(-1933769947)
internal val Res.font.poppins_medium: FontResource by lazy {
      FontResource("font:poppins_medium",
    setOf(
      ResourceItem(emptySet(), "${MD}font/poppins_medium.ttf", -1, -1),
    )
)
}

@ResourceContentHash(992584762)
internal val Res.font.poppins_regular: FontResource by lazy {
      FontResource("font:poppins_regular",
    setOf(
      ResourceItem(emptySet(), "${MD}font/poppins_regular.ttf", -1, -1),
    )
)
}

@ResourceContentHash(429221087)
internal val Res.font.poppins_semibold: FontResource by lazy {
      FontResource("font:poppins_semibold",
    setOf(
      ResourceItem(emptySet(), "${MD}font/poppins_semibold.ttf", -1, -1),
    )
)
}

@ResourceContentHash(-197762803)
internal val Res.font.poppins_thin: FontResource by lazy {
      FontResource("font:poppins_thin",
    setOf(
      ResourceItem(emptySet(), "${MD}font/poppins_thin.ttf", -1, -1),
    )
)
}

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("noto_medium", Res.font.noto_medium)
  map.put("poppins_black", Res.font.poppins_black)
  map.put("poppins_bold", Res.font.poppins_bold)
  map.put("poppins_extrabold", Res.font.poppins_extrabold)
  map.put("poppins_extralight", Res.font.poppins_extralight)
  map.put("poppins_light", Res.font.poppins_light)
  map.put("poppins_medium", Res.font.poppins_medium)
  map.put("poppins_regular", Res.font.poppins_regular)
  map.put("poppins_semibold", Res.font.poppins_semibold)
  map.put("poppins_thin", Res.font.poppins_thin)
}
