/*
 * A placeholder composable that renders only a vertical spacer and no badge content.
 */
package app.workout.ui2

import androidx.compose.runtime.Composable
import ui.VerticalSpacer12

object BadgePlaceholderItem {

    @Composable
    fun Content() {
        VerticalSpacer12()
    }
}
