/*
 * Draws the rest and exercise parts of a workout screen from one State holding DalraVioState, and
 * sends clicks to a DalraVioViewModel through small action objects. A single class serves as four
 * composable lambdas. Kind 0 draws the rest card body in a ColumnScope, 1 a lazy-list item, 2 the
 * button row below it, and any other kind the padded screen whose LazyColumn is filled by
 * ListContent. The item part nests this class again with kind 0, so the card and the item share
 * the same timer state and view model.
 */
package app.dalravio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.components.ActionButton
import app.components.ExerciseItem
import app.content.StateContent
import app.lists.ListContent

// Content of the workout screen; [kind] selects which part is drawn.
class RestScreenContent(
    val kind: Int,
    val timerState: State<DalraVioState>,
    val onSkip: DalraVioViewModel,
) : @Composable (Any?) -> Unit {
    /**
     * Takes onSkip first, unlike the primary constructor, and fixes kind to 0.
     */
    constructor(onSkip: DalraVioViewModel, timerState: State<DalraVioState>) : this(0, timerState, onSkip)

    @Composable
    override operator fun invoke(scope: Any?) {
        // scope must match kind or the cast throws ClassCastException: ColumnScope for 0,
        // LazyItemScope for 1 and 2, and PaddingValues otherwise.
        when (kind) {
            0 -> RestCardContent(scope as ColumnScope, onSkip)
            1 -> RestItemContent(scope as LazyItemScope)
            2 -> RestFooterContent(scope as LazyItemScope)
            else -> RestPaddedContent(scope as PaddingValues)
        }
    }

    @Composable
    private fun RestCardContent(content: ColumnScope, onSkip: DalraVioViewModel) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "Rest",
                color = LabelColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium,
            )
            // The state is read inside the composable, so this body recomposes whenever the state
            // changes.
            val timerState = timerState.value
            // Splits the remaining seconds into minutes and seconds; 125 gives 2 and 5, shown as
            // 02:05.
            val minutes = timerState.restTimeRemaining / 60
            val seconds = timerState.restTimeRemaining % 60
            Text(
                String.format("%02d:%02d", minutes, seconds),
                color = AccentColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.displayLarge,
            )
            // remember keyed on onSkip keeps the same action object across recompositions until
            // the view model changes.
            ActionButton(
                text = "Skip Rest",
                onClick = remember(onSkip) { ViewModelAction(onSkip, 2) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }

    @Composable
    private fun RestItemContent(content: LazyItemScope) {
        val timerState = timerState.value

        // While resting, the card's ColumnScope is handed to a kind-0 instance, so RestCardContent
        // draws the card body.
        if (timerState.isResting) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = RestCardColor),
                content = { RestScreenContent(onSkip, this@RestScreenContent.timerState)(this) },
            )
        } else {
            // getOrNull means an out-of-range index draws nothing, and the copy sets id to the
            // 1-based position, so index 0 shows id 1.
            val currentExercise = timerState.exercises.getOrNull(timerState.currentExerciseIndex)
                ?.copy(id = timerState.currentExerciseIndex + 1)
            if (currentExercise != null) {
                ExerciseItem(
                    exercise = currentExercise,
                    onEdit = remember(onSkip) { ViewModelAction(onSkip, 1) },
                    onStartStopSet = remember(onSkip, this.timerState) { StateAction(0, this.timerState, onSkip) },
                )
            }
        }
    }

    @Composable
    private fun RestFooterContent(content: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Weight 1f on both buttons splits the row width equally between them.
            OutlinedButton(
                onClick = remember(timerState, onSkip) { StateAction(1, timerState, onSkip) },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = AccentColor),
                content = { StateContent(timerState, 3)(this) },
            )
            ActionButton(
                text = "Finish",
                onClick = remember(onSkip) { ViewModelAction(onSkip, 4) },
                modifier = Modifier.weight(1f),
            )
        }
    }

    @Composable
    private fun RestPaddedContent(paddingValues: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The list content is remembered, so it is rebuilt only when timerState or onSkip
            // changes.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                content = remember(timerState, onSkip) { ListContent(4, timerState, onSkip) },
            )
        }
    }
}
