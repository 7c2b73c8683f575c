/*
 * Holds a composer-driven helper that draws a badge's status label.
 */
package components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.badge.ui.draw
import domain.model.BadgeStatus
import theme.ColorPalette

object ScreenHelpers {
    /** A badge's state in words: "Unlocked" in the accent colour, "Locked" dimmed. */
    @Suppress("UNUSED_PARAMETER")
    fun statusLabel(status: BadgeStatus, composer: Composer, flags: Int) = composer.draw {
        // Any status other than UNLOCKED reads as Locked.
        val unlocked = status == BadgeStatus.UNLOCKED
        Text(
            if (unlocked) "Unlocked" else "Locked",
            color = if (unlocked) ColorPalette.accent else ColorPalette.foreground.copy(alpha = 0.5f),
            fontWeight = FontWeight.Medium,
        )
    }
}
