/*
 * Builds the app's Material 3 theme: a light colour scheme with its own primary, secondary and
 * background colours, and the default Material typography with every style set in Poppins from
 * compose resources. AppTheme passes both to MaterialTheme around its content.
 */
package com.midalio.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.poppins_black
import galrirex.composeapp.generated.resources.poppins_bold
import galrirex.composeapp.generated.resources.poppins_extrabold
import galrirex.composeapp.generated.resources.poppins_extralight
import galrirex.composeapp.generated.resources.poppins_light
import galrirex.composeapp.generated.resources.poppins_medium
import galrirex.composeapp.generated.resources.poppins_regular
import galrirex.composeapp.generated.resources.poppins_semibold
import galrirex.composeapp.generated.resources.poppins_thin
import org.jetbrains.compose.resources.Font

/**
 * Only these five roles are set; every other role, such as error, keeps lightColorScheme's
 * default.
 */
private val colors = lightColorScheme(
    primary = Color(0xFF1F4E9E),
    onPrimary = Color.White,
    secondary = Color(0xFFE08A1E),
    background = Color(0xFFF7F8FA),
    onBackground = Color(0xFF1B1C1F),
)

/**
 * Composable because the resource Font is loaded in composition; each of the nine weights has its
 * own file, so SemiBold text uses poppins_semibold.
 */
@Composable
private fun poppins() = FontFamily(
    Font(Res.font.poppins_thin, FontWeight.Thin),
    Font(Res.font.poppins_extralight, FontWeight.ExtraLight),
    Font(Res.font.poppins_light, FontWeight.Light),
    Font(Res.font.poppins_regular, FontWeight.Normal),
    Font(Res.font.poppins_medium, FontWeight.Medium),
    Font(Res.font.poppins_semibold, FontWeight.SemiBold),
    Font(Res.font.poppins_bold, FontWeight.Bold),
    Font(Res.font.poppins_extrabold, FontWeight.ExtraBold),
    Font(Res.font.poppins_black, FontWeight.Black),
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val family = poppins()
    val base = Typography()
    // Only the family changes; each style's size, weight, line height and letter spacing stay
    // Material's defaults.
    fun TextStyle.inPoppins() = copy(fontFamily = family)
    // All fifteen styles are listed; one left out would keep the default font family.
    val typography = base.copy(
        displayLarge = base.displayLarge.inPoppins(), displayMedium = base.displayMedium.inPoppins(), displaySmall = base.displaySmall.inPoppins(),
        headlineLarge = base.headlineLarge.inPoppins(), headlineMedium = base.headlineMedium.inPoppins(), headlineSmall = base.headlineSmall.inPoppins(),
        titleLarge = base.titleLarge.inPoppins(), titleMedium = base.titleMedium.inPoppins(), titleSmall = base.titleSmall.inPoppins(),
        bodyLarge = base.bodyLarge.inPoppins(), bodyMedium = base.bodyMedium.inPoppins(), bodySmall = base.bodySmall.inPoppins(),
        labelLarge = base.labelLarge.inPoppins(), labelMedium = base.labelMedium.inPoppins(), labelSmall = base.labelSmall.inPoppins(),
    )
    MaterialTheme(colorScheme = colors, typography = typography, content = content)
}
