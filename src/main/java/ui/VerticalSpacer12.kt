/*
 * Takes up 12dp of height with an empty Spacer and draws nothing.
 */
package ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A 12dp vertical gap. */
@Composable
fun VerticalSpacer12() {
    Spacer(Modifier.height(12.dp))
}
