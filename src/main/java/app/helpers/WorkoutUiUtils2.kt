/*
 * Stateless Compose pieces for a calendar page: a month header with previous and next buttons, a
 * row of three stat values, a month grid that starts weeks on Monday, a tappable day note, and a
 * list of workout cards. None of them remembers anything. The caller owns the month, the selected
 * day and the lists, and passes new values in to change what is drawn. Taps go back out through
 * the callbacks. WorkoutsList turns each card's no-argument click into a call carrying that
 * workout's workoutId.
 */
@file:JvmName("WorkoutUiUtils2")
@file:JvmMultifileClass

package app.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calendar.WorkoutItem
import java.time.LocalDate
import theme.ColorPalette

// The calendar page's pieces (WorkoutPageContent, WorkoutScreenContent).

@Composable
fun MonthHeader(text: String, onPrev: () -> Unit, onNext: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onPrev) { Text("<", color = ColorPalette.accent) }
        // The title takes weight 1f, so it fills the space between the two arrow buttons and
        // pushes them to the row's ends.
        Text(text, Modifier.weight(1f), color = ColorPalette.onSurface, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        TextButton(onClick = onNext) { Text(">", color = ColorPalette.accent) }
    }
}

@Composable
fun WorkoutStats(calories: String, duration: String, sessions: String) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        // The order of this list sets the left-to-right order of the columns. Each column shows
        // its value over a dimmer label.
        for ((label, value) in listOf("Calories" to calories, "Time" to duration, "Workouts" to sessions)) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(value, color = ColorPalette.onSurface, fontWeight = FontWeight.Bold)
                Text(label, color = ColorPalette.onSurface.copy(alpha = 0.6f), fontSize = 12.sp)
            }
        }
    }
}

/** The month's days in weeks from Monday; days with workouts are marked, the selected one filled. */
@Composable
fun CalendarGrid(month: LocalDate, selected: LocalDate?, workoutDays: List<LocalDate>, onSelect: (LocalDate) -> Unit) {
    val first = month.withDayOfMonth(1)
    // Leading nulls pad the first week so that day 1 sits under its weekday. DayOfWeek.value runs
    // from 1 for Monday to 7 for Sunday, so a month starting on a Wednesday (3) gets two blanks,
    // followed by one date for each day of the month.
    val cells = List(first.dayOfWeek.value - 1) { null } + List(month.lengthOfMonth()) { first.plusDays(it.toLong()) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // chunked(7) leaves the last week short when the cells do not fill it. For example, 2
        // blanks plus 31 days make 33 cells: four full weeks and one week of 5.
        for (week in cells.chunked(7)) {
            Row(Modifier.fillMaxWidth()) {
                for (i in 0 until 7) {
                    // getOrNull turns the missing tail of a short last week into blank cells, so
                    // every row still has seven equal-width boxes.
                    val day = week.getOrNull(i)
                    // Selection is checked before the workout mark. A selected day that has
                    // workouts is drawn in full accent, not at 0.3 alpha. The `in` test searches
                    // the whole workoutDays list for each cell.
                    val color = when {
                        day == null -> Color.Transparent
                        day == selected -> ColorPalette.accent
                        day in workoutDays -> ColorPalette.accent.copy(alpha = 0.3f)
                        else -> Color.Transparent
                    }
                    // Only real dates get the clickable modifier, so blank cells never call
                    // onSelect. aspectRatio(1f) keeps every cell square at whatever width its
                    // weight gives it.
                    Box(
                        Modifier.weight(1f).aspectRatio(1f).padding(2.dp).background(color, RoundedCornerShape(6.dp))
                            .then(if (day != null) Modifier.clickable { onSelect(day) } else Modifier),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (day != null) Text("${day.dayOfMonth}", color = ColorPalette.onSurface)
                    }
                }
            }
        }
    }
}

@Composable
fun NoteSection(note: String, onClick: () -> Unit) {
    // The clickable covers the whole column, so a tap on the heading also calls onClick.
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).clickable { onClick() }) {
        Text("Day note", color = ColorPalette.accent, fontWeight = FontWeight.Bold)
        // ifEmpty replaces only an empty string with the prompt. A note made only of spaces is
        // shown as it is.
        Text(note.ifEmpty { "Add a note" }, color = ColorPalette.onSurface)
    }
}

@Composable
fun WorkoutsList(workouts: List<WorkoutItem>, onClick: (Long) -> Unit, modifier: Modifier?) {
    // A null modifier falls back to 16dp horizontal padding. A modifier from the caller replaces
    // that padding entirely rather than adding to it.
    Column(modifier ?: Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (workout in workouts) WorkoutItem(workout, { onClick(workout.workoutId) }, Modifier.fillMaxWidth())
    }
}

@Composable
fun WorkoutItem(workout: WorkoutItem, onClick: () -> Unit, modifier: Modifier) {
    // clickable is added after the caller's modifier. The time range line is drawn at 0.7 alpha
    // under the bold name.
    Card(modifier.clickable { onClick() }, colors = CardDefaults.cardColors(containerColor = ColorPalette.surface)) {
        Column(Modifier.padding(12.dp)) {
            Text(workout.name, color = ColorPalette.onSurface, fontWeight = FontWeight.Bold)
            Text(workout.timeRange, color = ColorPalette.onSurface.copy(alpha = 0.7f))
        }
    }
}
