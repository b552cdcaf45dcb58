/*
 * Wraps an OutlinedTextField in a column with an optional heading label and a composite leading
 * slot. The value is fully controlled by the caller: each edit goes to onValueChange, and the
 * field shows only inputValue, so the caller must store the new text and pass it back. The
 * keyboard type drives both the keyboard options and whether the text is masked.
 */
package com.selvario.components.edittext

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView

/**
 * A one-line text field: an optional [heading] above it, [startIcon] and [startText] (e.g. a dial
 * code) before the text, [hintText] while empty. A password keyboard hides what is typed.
 */
@Composable
fun SEditText(
    inputValue: String,
    onValueChange: (String) -> Unit,
    hintText: String = "",
    startIcon: (@Composable () -> Unit)? = null,
    startText: String? = null,
    heading: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
) {
    // fillMaxWidth followed by widthIn(max = 450.dp) stops the field at 450 dp on a wide window
    // and lets it take the full width on a narrow one.
    Column(Modifier.fillMaxWidth().widthIn(max = 450.dp)) {
        // The heading and its 6 dp gap are added together, and only when a heading is given.
        heading?.let {
            STextView(text = it, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onBackground)
            Spacer(Modifier.height(6.dp))
        }
        // Masking is tied to KeyboardType.Password, and any other type shows the text as typed.
        // imeAction defaults to Next.
        OutlinedTextField(
            value = inputValue,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { STextView(text = hintText, color = MaterialTheme.colorScheme.onSurfaceVariant) },
            leadingIcon = if (startIcon != null || startText != null) {
                {
                    // The leading slot exists only when an icon or prefix text is given; otherwise
                    // null removes it. The 12 dp start padding indents whatever the slot holds.
                    Row(Modifier.padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                        startIcon?.invoke()
                        startText?.let {
                            // The 6 dp gap is added only when both an icon and text are present,
                            // so a text-only prefix starts right at the padding.
                            if (startIcon != null) Spacer(Modifier.width(6.dp))
                            STextView(text = it, color = MaterialTheme.colorScheme.onBackground)
                        }
                    }
                }
            } else null,
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        )
    }
}
