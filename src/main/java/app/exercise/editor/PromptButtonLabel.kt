/*
 * Supplies fixed button captions as enum constants that can be called with a RowScope, so a
 * Button's content lambda can call, for example, CANCEL(this). Each constant renders one
 * bodyMedium Text in the foreground color, and the scope argument is never read.
 */
package app.exercise.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.ColorPalette

enum class PromptButtonLabel : @Composable (RowScope) -> Unit {
    OPEN_SETTINGS,
    START_ANYWAY,
    CANCEL,
    CANCEL_AGAIN,
    OK;

    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            when (this) {
                OPEN_SETTINGS -> "Open Settings"
                START_ANYWAY -> "Start Anyway"
                CANCEL -> "Cancel"
                CANCEL_AGAIN -> "Cancel"
                OK -> "OK"
            },
            style = MaterialTheme.typography.bodyMedium,
            color = ColorPalette.Foreground

        )
    }
}
