/*
 * A function object applied to a LazyListScope that adds three items: a time-and-calories line,
 * then RestScreenContent kinds 1 and 2. Each item reads state.value inside its own content, so it
 * redraws when the state changes.
 */
package app.lists

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import app.dalravio.DalraVioState
import app.dalravio.DalraVioViewModel
import app.dalravio.RestScreenContent

/** The gym screen's list (kind 4): elapsed time and calories, the rest card or current exercise, the footer. */
class ListContent(val kind: Int, val state: State<DalraVioState>, val viewModel: DalraVioViewModel) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            val s = state.value
            // The seconds are split into minutes and the remainder: 125 s shows as 02:05. Past 99
            // minutes the field just widens, so 6000 s shows as 100:00.
            Text(String.format("%02d:%02d · %d kcal", s.elapsedTimeSeconds / 60, s.elapsedTimeSeconds % 60, s.calories), style = MaterialTheme.typography.displaySmall)
        }
        scope.item { RestScreenContent(1, state, viewModel)(this) }
        scope.item { RestScreenContent(2, state, viewModel)(this) }
    }
}
