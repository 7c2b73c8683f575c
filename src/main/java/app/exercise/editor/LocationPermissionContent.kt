/*
 * Renders a location-permission prompt card with a title, an explanation and two equal-width
 * buttons. The class itself implements @Composable () -> Unit, so an instance can be passed to any
 * slot that takes a composable lambda. Button taps go straight to the supplied callbacks. The
 * class holds no state and only reads its constructor values while composing.
 */
package app.exercise.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.ColorPalette

/**
 * shouldOpenSettingsOnConfirm only picks the confirm label: "Open Settings" when true and "OK"
 * when false. onConfirm is invoked on tap in both cases, so any navigation to settings has to
 * happen inside that callback.
 */
class LocationPermissionContent(
    val onCancel: () -> Unit,
    val onConfirm: () -> Unit,
    val shouldOpenSettingsOnConfirm: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Black card with 16dp rounded corners. The background is applied before the padding, so
        // the 24dp inset lies inside the painted area.
        Box(
            Modifier
                .fillMaxWidth()
                .background(Color.Black, RoundedCornerShape(16.dp))
                .padding(24.dp)
        ) {
            // spacedBy(16.dp) puts 16dp between every pair of children, the spacer included.
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Location Permission Required",
                    style = MaterialTheme.typography.headlineSmall,
                    color = ColorPalette.Foreground,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "App needs Location permission to get your workout route coordinates",
                    style = MaterialTheme.typography.bodyLarge,
                    color = ColorPalette.Foreground,
                    textAlign = TextAlign.Center
                )
                // Together with the column spacing this gives 16 + 8 + 16 = 40dp between the body
                // text and the button row.
                Spacer(Modifier.height(8.dp))
                Row( modifier = Modifier
                    .fillMaxWidth(), horizontalArrangement=Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    // Both buttons take weight 1f, so they split whatever row width is left after
                    // the 12dp gap evenly. This one gets an outlined look from a transparent
                    // container plus a 1dp accent border. Its CANCEL_AGAIN label renders "Cancel".
                    Button(
                        onClick = onCancel,
                        modifier = Modifier
                            .weight(1f)
                            .border(1.dp, ColorPalette.Accent, RoundedCornerShape(8.dp)),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        content = { PromptButtonLabel.CANCEL_AGAIN(this) }
                    )
                    // Filled accent button. Its label comes from a new SettingsButtonLabel built
                    // from the flag on each composition, so a changed flag changes only the text.
                    Button(
                        onClick = onConfirm,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.Accent),
                        content = { SettingsButtonLabel(shouldOpenSettingsOnConfirm)(this) }
                    )
                }
            }
        }
    }
}
