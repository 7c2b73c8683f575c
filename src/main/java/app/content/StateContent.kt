package app.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import app.dalravio.DalraVioState

/** The gym footer's pause button label (kind 3): Resume while paused, else Pause. */
class StateContent(val state: State<DalraVioState>, val kind: Int) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) = Text(if (state.value.isPaused) "Resume" else "Pause  ||", fontWeight = FontWeight.Bold)
}
