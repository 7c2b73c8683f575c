/*
 * Draws one fixed, centred line of introductory text in a column padded by 20dp, unless the flags
 * and composer allow the work to be skipped.
 */
package app.badge.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ThemeColors

object BadgeIntroCard : (Any?, Any?, Any?) -> Any? {

    override fun invoke(arg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val composer = composerArg as Composer
        val flags = (flagsArg as Number).toInt()
        // Skips only when bit 0x10 is set, bit 0x01 is clear and the composer is skipping; any
        // other flags redraw the text.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val padding = 20f
            composer.draw {
                Column(Modifier.padding(padding.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        "Earn vintage badges by completing workouts.", color = ThemeColors.text, fontSize = 16.sp,
                        textAlign = TextAlign.Center, lineHeight = 22.sp
                    )
                }
            }
        }
        return Unit
    }
}
