/*
 * Provides two Compose buttons: a text button that swaps its label for a spinner while loading,
 * and an outlined icon button whose border can be switched off. SButton wraps Material3 Button
 * with a fixed 48dp height, a 450dp maximum width, zero elevation and half-alpha dimming when it
 * cannot be clicked. Its click wrapper clears focus before calling the caller's handler. A preview
 * renders SButton with default styling.
 */
package com.selvario.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Loading also disables the button, so a second tap during loading cannot reach onClick.
 */
@Composable
fun SButton(
    text: String,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isEnabled: Boolean = true,
    isOkVisible: Boolean = true,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
    shape: RoundedCornerShape = RoundedCornerShape(12.dp),
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    buttonBackgroundColor: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit
) {

    // Read during composition so the click lambda can call clearFocus on it later; the focused
    // element loses focus before onClick runs.
    val focusManager = LocalFocusManager.current
    // Both 1f and 0.5f replace the color's own alpha. For example, an opaque primary drawn at 0.5f
    // shows at half strength.
    val alpha = if (isEnabled) 1f else 0.5f

    // Disabled means isEnabled is false or isLoading is true, and both cases use
    // disabledContainerColor. So a loading button is dimmed to 0.5 alpha even when isEnabled is
    // true.
    Button(
        onClick = {
            focusManager.clearFocus()
            onClick()
        },
        modifier = modifier
            .height(48.dp)
            .widthIn(max = 450.dp),
        enabled = isEnabled && !isLoading,
        shape = shape,
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = buttonBackgroundColor.copy(alpha = alpha),
            contentColor = contentColor,
            disabledContainerColor = buttonBackgroundColor.copy(alpha = 0.5f)
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
                // Because the height is fixed, swapping the label for the 24dp spinner keeps the
                // button the same size.
                if (!isLoading) {
                    STextView(
                        text = text,
                        style = textStyle,
                        color = contentColor
                    )
                } else {
                    // The track uses contentColor at 0.3 alpha, so the spinner stays visible on
                    // the container color.
                    CircularProgressIndicator(
                      modifier = Modifier.size(24.dp),
                      color = contentColor,
                      strokeWidth = 3.dp,
                      trackColor = contentColor.copy(alpha = 0.3f)
                    )
                }
        }
    }
}

/**
 * The default border is computed from enabled when the call is made. When shouldShowBorder is
 * false, null is passed, so no border is drawn even if one was supplied.
 */
@Composable
fun SRoundedIconButton(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    enabled: Boolean = true,
    contentDescription: String? = null,
    shouldShowBorder: Boolean = true,
    border: BorderStroke? = IconButtonDefaults.outlinedIconButtonBorder(enabled),
    onClick: () -> Unit
) {

    OutlinedIconButton(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        border = if (shouldShowBorder) border else null,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
        )
    }
}

@Preview
@Composable
private fun SButtonPreview() {
    SButton(text = "Button", onClick = {})
}
