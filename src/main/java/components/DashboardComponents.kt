/*
 * Small dashboard composables: a header, either a last-workout card or an empty card, and a row of
 * four equal metric cells. Each metric cell delegates its body to WorkoutScreenLambda kind 3.
 */
package components

// The dashboard pieces WorkoutScreenLambda body 2 calls.
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dashboard.DailyGoal
import app.dashboard2.TodayMetric
import app.data.entity.WorkoutRecord
import app.workout.ui.WorkoutScreenLambda
import theme.ColorPalette

@Composable
fun DashboardHeader(title: String, subtitle: String) {
    Column(Modifier.padding(16.dp)) {
        Text(title, color = ColorPalette.foreground, fontSize = 24.sp)
        Text(subtitle, color = ColorPalette.foreground)
    }
}

@Composable
fun LastWorkoutCard(workout: WorkoutRecord) {
    Column(Modifier.padding(16.dp)) {
        Text("Last workout", color = ColorPalette.foreground)
        // Minutes come from integer division, so 125 s shows as 2 min.
        Text(
            "${workout.workoutType?.displayName} · ${workout.durationInSeconds / 60} min · ${workout.callories} kcal",
            color = ColorPalette.foreground,
        )
    }
}

@Composable
fun NoWorkoutCard() {
    Text("No workouts yet", Modifier.padding(16.dp), color = ColorPalette.foreground)
}

/** Today's workouts, minutes, calories, and the steps against the goal (tapping it sets the goal). */
@Composable
fun StatsSummary(workouts: Int, minutes: Int, calories: Int, goal: DailyGoal, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth()) {
        // Each cell takes equal width through weight 1. No cell gets an Add button here, and only
        // the steps cell responds to taps.
        TodayMetricCard(TodayMetric("Workouts", "$workouts", false), modifier = Modifier.weight(1f))
        TodayMetricCard(TodayMetric("Minutes", "$minutes", false), modifier = Modifier.weight(1f))
        TodayMetricCard(TodayMetric("Calories", "$calories", false), modifier = Modifier.weight(1f))
        // Steps show as current over target, e.g. 4200 / 8000.
        TodayMetricCard(
            TodayMetric("Steps", "${goal.steps} / ${goal.target}", false),
            modifier = Modifier.weight(1f).clickable(onClick = onClick),
        )
    }
}

/** A metric cell (WorkoutScreenLambda body 3); [onAdd] gives it an Add button. */
@Composable
fun TodayMetricCard(metric: TodayMetric, onAdd: (() -> Unit)? = null, modifier: Modifier = Modifier) {
    // The metric and optional onAdd go to WorkoutScreenLambda kind 3, which is invoked inside the
    // Column that carries the modifier.
    Column(modifier) { WorkoutScreenLambda(3, onAdd, metric).invoke(Unit) }
}
