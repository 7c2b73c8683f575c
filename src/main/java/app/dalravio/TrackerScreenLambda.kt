/*
 * Renders Jetpack Compose content for six different screens from a single ButtonContentFunction
 * implementation: an exercise progress card, a quick-actions menu, a quick-run tracker, a workout
 * type picker, an active workout with map and stopwatch, and a saved workout summary. A caller
 * fixes the branch and its three captured values when it builds the instance. The host later calls
 * invoke with one argument, which kinds 2, 3 and 4 and the fallback branch cast to PaddingValues,
 * while kinds 0 and 1 ignore it. The branches share no state with each other. Each reads Compose
 * State values or calls view model methods taken from its own captures, so updates to those states
 * drive recomposition and user actions flow back into the view models.
 */
package app.dalravio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.PrimaryButton
import components.QuickActionButton
import components.WorkoutOptionList
import components.WorkoutSubtypeChips
import components.createRouteMap
import controls.StopwatchScreen
import dashboard.ButtonContentFunction
import org.osmdroid.util.GeoPoint
import domain.model.WorkoutArguments
import domain.model.WorkoutType
import quickrun.QuickRunViewModel
import quickrun.QuickRunState
import app.workout.edit.StartScreenState
import summary.NotesSection
import summary.PhotoStrip
import summary.RouteInfoCard
import summary.RouteSection
import summary.SummaryActions
import summary.WorkoutHeader
import summary.WorkoutStats
import app.workout.tracking.ActiveWorkoutState
import app.workout.tracking.WorkoutViewModel
import app.workout.summary.WorkoutSummaryState
import app.workout.summary.WorkoutEditViewModel
import java.time.ZoneId

/**
 * One content lambda serves several screens. The kind value selects the branch in invoke, and the
 * meaning and type of captured1..captured3 depend entirely on that kind. Each branch casts without
 * checks, so a mismatched kind and capture set fails with ClassCastException during composition.
 */
class TrackerScreenLambda : ButtonContentFunction {
    /**
     * Branch selector read by invoke. Values 0 to 4 pick dedicated branches, and every other Int,
     * negative ones included, falls through to the workout summary in the else arm.
     */
    private val kind: Int
    /**
     * All three captures are vals set once in the primary constructor. Using another view model,
     * state holder or callback therefore means building a new instance; only the contents of
     * captured State objects can change between recompositions.
     */
    private val captured1: Any?
    private val captured2: Any?
    private val captured3: Any?

    constructor(captured1: Any?, captured2: Any?, captured3: Any?, kind: Int) {
        this.kind = kind
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
    }

    /**
     * Stores onAddSteps in captured1, onQuickRun in captured2 and onLogGym in captured3 with kind
     * 1. Branch 1 of invoke reads them back in exactly this order, so reordering either side swaps
     * which callback each Quick Action button fires.
     */
    constructor(onQuickRun: Function0<Unit>, onLogGym: Function0<Unit>, onAddSteps: Function0<Unit>) :
        this(onAddSteps, onQuickRun, onLogGym, 1)

    /**
     * Draws the quick-run tracker for kind 2: a weighted stats area with time, distance entry,
     * calories and pace, above a bottom bar with pause/resume and finish. It gets the scaffold
     * padding from invoke and takes everything else from the captures.
     */
    @Composable
    private fun renderContent(paddingValues: PaddingValues) {
        // Capture roles for kind 2: captured1 is the observed quick-run state, captured2 the
        // quick run's view model, and captured3 the editable distance text.
        val quickRun = captured2 as QuickRunViewModel
        // Because of erasure this cast checks only that the object is a State; that its value is a
        // QuickRunState is assumed from the kind 2 contract.
        val runState = captured1 as State<QuickRunState>
        val distanceInput = captured3 as MutableState<String>

        // The padding is applied before the background, so the background colour fills only the
        // area inside the scaffold insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(BackgroundColor)
        ) {
            // Weight 1f gives this stats column all the height left after the bottom action bar is
            // measured, which keeps the buttons at the bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(32.dp)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = "Time",
                        color = TextPrimary.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // Reading runState.value during composition subscribes this scope to the
                    // state, so each new elapsedSeconds from the view model recomposes the timer
                    // text.
                    val durationSeconds = runState.value.elapsedSeconds
                    // Splits the total seconds into h:m:s. For example, 3725 s gives 1:02:05,
                    // shown as "01:02:05", and 125 s gives "02:05". Hours have no upper cap; %02d
                    // is only a minimum width, so 100 hours prints as "100:...".
                    val hours = durationSeconds / 3600
                    val minutes = (durationSeconds % 3600) / 60
                    val seconds = durationSeconds % 60
                    // The hours field is added only once a full hour has passed. At 3599 s the
                    // text is "59:59", and at 3600 s it becomes "01:00:00".
                    val timeText = if (hours > 0) {
                        String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    } else {
                        String.format("%02d:%02d", minutes, seconds)
                    }
                    Text(
                        text = timeText,
                        color = Color(0xFF00D4AA),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineLarge.copy(fontSize = 36.sp)
                    )
                }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(
                        text = "Distance (km)",
                        color = TextPrimary.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The field shows distanceInput, not a value read from the view model.
                        // Typing stores the raw string in distanceInput and then forwards the same
                        // untouched string to onDistanceChange; no parsing happens here.
                        OutlinedTextField(
                            value = distanceInput.value,
                            onValueChange = {
                                distanceInput.value = it
                                quickRun.onDistanceChange(it)
                            },
                            modifier = Modifier.weight(1f),
                            textStyle = MaterialTheme.typography.headlineMedium.copy(
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold
                            ),
                            leadingIcon = { Icon(imageVector = Icons.Default.LocationOn, contentDescription = null) },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                            singleLine = true,
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = TextPrimary,
                                unfocusedTextColor = TextPrimary,
                                focusedContainerColor = SurfaceColor,
                                unfocusedContainerColor = SurfaceColor,
                                cursorColor = AccentColor,
                                focusedBorderColor = AccentColor,
                                unfocusedBorderColor = TextPrimary.copy(alpha = 0.5f)
                            )
                        )
                        // The minus and plus buttons call only the view model and never write
                        // distanceInput, so the field text changes through them only if something
                        // else updates that holder.
                        Button(
                            onClick = { quickRun.decreaseDistance() },
                            modifier = Modifier.height(56.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = SurfaceColor,
                                contentColor = TextPrimary
                            )
                        ) {
                            Text("-")
                        }
                        Button(
                            onClick = { quickRun.increaseDistance() },
                            modifier = Modifier.height(56.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = SurfaceColor,
                                contentColor = TextPrimary
                            )
                        ) {
                            Text("+")
                        }
                    }
                }
                // Label and value sit at opposite edges through SpaceBetween, and the pace row
                // below uses the same layout.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "Calories",
                        color = TextPrimary.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Calories are shown as the raw toString of the state value followed by "
                    // kcal", with no rounding or formatting here.
                    Text(
                        text = runState.value.calories.toString() + " kcal",
                        color = TextPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall.copy(fontSize = 24.sp)
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "Pace",
                        color = TextPrimary.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = runState.value.let {
                            // Float division by zero elapsed time would give NaN or Infinity, so a
                            // zero duration is shown as a fixed "0.0 km/h".
                            if (it.elapsedSeconds == 0) {
                                "0.0 km/h"
                            } else {
                                // For example, 5000 m in 1800 s gives 5.0 km / 0.5 h = 10.0 km/h.
                                // The value is distance over time, formatted to one decimal.
                                val distanceKm = it.distanceMeters / 1000f
                                val hoursElapsed = it.elapsedSeconds / 3600f
                                // String.format without a Locale uses the default locale, so the
                                // decimal separator can appear as a comma, for example "10,0
                                // km/h".
                                String.format("%.1f km/h", distanceKm / hoursElapsed)
                            }
                        },
                        color = TextPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall.copy(fontSize = 24.sp)
                    )
                }
            }
            // The bottom bar takes only its own measured height below the weighted stats column.
            // Its surface colour is set before padding, so the colour also fills the 16 dp border.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SurfaceColor)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The action is chosen from isRunning at click time: pause while running, resume
                // otherwise. The label below uses the same flag so the two stay in step.
                OutlinedButton(
                    onClick = {
                        if (runState.value.isRunning) quickRun.pause() else quickRun.resume()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = TextPrimary
                    ),
                    border = ButtonDefaults.outlinedButtonBorder().copy(width = 2.dp)
                ) {
                    Text(if (runState.value.isRunning) "Pause" else "Resume")
                }
                // Finish forwards straight to quickRun.finish(). This branch makes no confirmation
                // or state check, and the running flag does not affect this button.
                PrimaryButton(
                    text = "Finish",
                    onClick = { quickRun.finish() },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }

    /**
     * Because kind is a val, every recomposition of one instance goes through the same branch and
     * reads the same capture objects.
     */
    @Composable
    override fun invoke(first: Any?) {
        when (kind) {
            0 -> {
                // Capture roles for kind 0: the exercise progress, the complete-set callback, and
                // the reset callback.
                val exerciseProgress = captured1 as ExerciseProgress
                // With erased generics this cast checks only Function0, so any zero-argument
                // function passes. It is handed directly to PrimaryButton below.
                val onComplete = captured2 as Function0<Unit>
                val onReset = captured3 as Function0<Unit>
                // This branch fills only the width and sets no background, so its height and
                // surrounding colour come from wherever the host places it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // id and exercise are read from exerciseProgress on each composition. id may
                    // be null and is handled below, while exercise is dereferenced directly.
                    val id = exerciseProgress.id
                    val exercise = exerciseProgress.exercise
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null id yields an empty string, so the title reads "EX — " followed by
                        // the exercise title.
                        val idText = if (id != null) id.toString() else ""
                        val title = "EX" + idText + " — " + exercise.title
                        Text(
                            text = title,
                            modifier = Modifier.weight(1f),
                            color = TextPrimary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleLarge
                        )
                        // The close icon passes onReset straight to IconButton, and the icon has
                        // no content description.
                        IconButton(onClick = onReset, modifier = Modifier.size(40.dp)) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    }
                    // Missing sets default to 1 and missing reps to 0.
                    val sets = exercise.sets ?: 1
                    val reps = exercise.reps ?: 0
                    val weight = exercise.weight
                    // For a floating weight, toInt drops the fraction, so 72.9 prints as 72. A
                    // null weight prints as 0. For example, null sets, 10 reps and a null weight
                    // give "1 Sets • 10 Reps • 0 kg".
                    Text(
                        text = "$sets Sets • $reps Reps • ${weight?.toInt() ?: 0} kg",
                        color = TextPrimary,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // Complete Set passes onComplete through unchanged; this branch supplies no
                    // set index or exercise data with the click.
                    PrimaryButton(
                        text = "Complete Set",
                        onClick = onComplete,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            1 -> {
                // Although the captures are read in this order, the buttons below are laid out top
                // to bottom as Quick Run, Log Gym, Add Steps.
                val onQuickRun = captured2 as Function0<Unit>
                val onLogGym = captured3 as Function0<Unit>
                val onAddSteps = captured1 as Function0<Unit>
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The background is applied before padding, so SectionHeaderColor covers the
                    // full padded strip across the width.
                    Text(
                        text = "Quick Actions",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(SectionHeaderColor)
                            .padding(16.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each button receives a fixed integer as iconRes together with its label
                        // and callback. The three buttons fill the width with 16 dp spacing
                        // between them.
                        QuickActionButton(
                            iconRes = 2131165380,
                            label = "Quick Run",
                            onClick = onQuickRun,
                            modifier = Modifier.fillMaxWidth()
                        )
                        QuickActionButton(
                            iconRes = 2131165376,
                            label = "Log Gym",
                            onClick = onLogGym,
                            modifier = Modifier.fillMaxWidth()
                        )
                        QuickActionButton(
                            iconRes = 2131165358,
                            label = "Add Steps",
                            onClick = onAddSteps,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            2 -> {
                // Kind 2 delegates to renderContent, which reads its own three captures as
                // QuickRunViewModel, State<QuickRunState> and MutableState<String>.
                renderContent(first as PaddingValues)
            }
            3 -> {
                val paddingValues = first as PaddingValues
                // Capture roles for kind 3: start-screen state, the type selection callback, and
                // the option toggle callback.
                val state = captured1 as StartScreenState
                val onSelect = captured2 as Function1<WorkoutType, Unit>
                // Erasure reduces this to a plain Function1 check; no narrower parameter type than
                // Any is enforced before WorkoutOptionList receives it.
                val onToggle = captured3 as Function1<Any, Unit>
                // Here the background is set before the padding, so the background colour also
                // extends under the scaffold insets, unlike kind 2, which pads first.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(BackgroundColor)
                        .padding(paddingValues)
                ) {
                    // This branch keeps no selection of its own: the highlighted chip comes only
                    // from state.selectedWorkoutType, and a tap only reaches onSelect.
                    WorkoutSubtypeChips(
                        state.availableWorkoutTypes,
                        state.selectedWorkoutType,
                        onSelect,
                        Modifier.padding(vertical = 16.dp)
                    )
                    // Fixed 16 dp gap between the chips, which already carry their own vertical
                    // padding, and the option list; its background matches the column's.
                    Spacer(
                        modifier = Modifier
                            .height(16.dp)
                            .background(BackgroundColor)
                    )
                    // The option list fills the remaining space under the chips and spacer.
                    WorkoutOptionList(state.currentWorkoutSubtypes, onToggle, Modifier.fillMaxSize())
                }
            }
            4 -> {
                val paddingValues = first as PaddingValues
                // Capture roles for kind 4: the workout view model, its arguments, and the
                // observed active-workout state.
                val viewModel = captured1 as WorkoutViewModel
                val workoutArgs = captured2 as WorkoutArguments
                // The branches below read activeState through .value, so each update to the
                // active-workout state recomposes both the map area and the stopwatch.
                val activeState = captured3 as State<ActiveWorkoutState>
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                ) {
                    // Weight 1f gives the map box whatever height StopwatchScreen leaves, so the
                    // stopwatch keeps its measured size at the bottom.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .background(BackgroundColor)
                    ) {
                        // The map is drawn only when GPS is enabled and a current location exists.
                        // With GPS on but no location yet, the "GPS Disabled" placeholder is shown
                        // instead.
                        if (workoutArgs.gpsEnabled && activeState.value.currentLocation != null) {
                            // Converts the recorded route into map points on every recomposition
                            // of this box, preserving the recorded order.
                            val routePoints = activeState.value.routePoints.map { GeoPoint(it.latitude, it.longitude) }
                            // Passes the current location as the first two arguments, then a fill
                            // modifier, the literal 16 and true, the converted route, and a lambda
                            // that forwards each reported latitude and longitude to
                            // viewModel.onMapMoved. The !! assertions rely on the currentLocation
                            // null check in the enclosing if.
                            createRouteMap(
                                activeState.value.currentLocation!!.latitude,
                                activeState.value.currentLocation!!.longitude,
                                Modifier.fillMaxSize(),
                                16,
                                true,
                                routePoints,
                                { latitude, longitude -> viewModel.onMapMoved(latitude, longitude) }
                            )
                        } else {
                            // The centred placeholder fills the whole weighted box, so the
                            // stopwatch stays at the same position whether or not the map is
                            // drawn.
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "GPS Disabled",
                                    color = TextPrimary.copy(alpha = 0.5f),
                                    style = MaterialTheme.typography.headlineMedium
                                )
                            }
                        }
                    }
                    // The stopwatch receives the whole ActiveWorkoutState value and five
                    // callbacks, each a thin lambda calling the view model method of the same
                    // name. Which controls it offers is decided inside StopwatchScreen, not in
                    // this branch.
                    StopwatchScreen(
                        state = activeState.value,
                        onStart = { viewModel.start() },
                        onPause = { viewModel.pause() },
                        onResume = { viewModel.resume() },
                        onLap = { viewModel.lap() },
                        onStop = { viewModel.stop() },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            else -> {
                val paddingValues = first as PaddingValues
                // Capture roles for the summary: the view model, the observed summary state, and
                // the selected-photo holder that PhotoStrip writes to.
                val viewModel = captured1 as WorkoutEditViewModel
                val workoutState = captured2 as State<WorkoutSummaryState>
                // Erasure means only MutableState is checked. The selected photo is kept as Any?,
                // so PhotoStrip's selection callback can store whatever item it reports.
                val selectedPhoto = captured3 as MutableState<Any?>
                // The scroll state is remembered, so the scroll position survives recompositions.
                // Padding comes before verticalScroll, so the scaffold insets stay fixed while the
                // content scrolls inside them.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                ) {
                    // The running summary and the gym summary render independently. If both are
                    // non-null, both headers and their sections appear, one after the other.
                    workoutState.value.workout?.let { summary ->
                        val durationSeconds = summary.durationSeconds
                        // Start and end are converted with the device's current zone and show only
                        // hour and minute, without a date. A workout crossing midnight reads like
                        // "23:30-00:15".
                        val hourStart = summary.startTime.atZone(ZoneId.systemDefault()).hour
                        // Each field repeats the atZone conversion with the system default zone
                        // instead of sharing one ZonedDateTime.
                        val minuteStart = summary.startTime.atZone(ZoneId.systemDefault()).minute
                        val hourEnd = summary.endTime.atZone(ZoneId.systemDefault()).hour
                        val minuteEnd = summary.endTime.atZone(ZoneId.systemDefault()).minute
                        // The header shows activity.displayName and an "HH:mm-HH:mm" range. For
                        // example, a start at 07:05 and an end at 08:40 local time read
                        // "07:05-08:40".
                        WorkoutHeader(
                            summary.activity.displayName,
                            String.format("%02d:%02d-%02d:%02d", hourStart, minuteStart, hourEnd, minuteEnd)
                        )
                        // Same split as the tracker timer. Durations under an hour drop the hours
                        // field, so 59:59 and 1:00:00 differ in field count.
                        val hours = durationSeconds / 3600
                        val minutes = (durationSeconds % 3600) / 60
                        val seconds = durationSeconds % 60
                        val durationText = if (hours > 0) {
                            String.format("%02d:%02d:%02d", hours, minutes, seconds)
                        } else {
                            String.format("%02d:%02d", minutes, seconds)
                        }
                        // The distance text comes from formattedDistance on the summary, while the
                        // pace below uses the raw distanceMeters, so the two are formatted
                        // independently.
                        val distanceText = summary.formattedDistance()
                        val distanceMeters = summary.distanceMeters
                        // A zero distance is shown as a fixed "0:00 / km" rather than being
                        // divided.
                        val paceText = if (distanceMeters == 0f) {
                            "0:00 / km"
                        } else {
                            // Seconds per kilometre, truncated by toInt. For example, 1500 s over
                            // 5000 m gives 1500 / 5.0 = 300, shown as "5:00 / km". The
                            // zero-distance check above prevents a division by zero.
                            val secondsPerKm = (durationSeconds / (distanceMeters / 1000f)).toInt()
                            // Minutes are not capped at 59, and seconds are padded to two digits.
                            // 1650 s over 5000 m gives 330, shown as "5:30 / km", and 4000 s over
                            // 1000 m gives "66:40 / km".
                            String.format("%d:%02d / km", secondsPerKm / 60, secondsPerKm % 60)
                        }
                        // Calories again use the raw toString of the value with " kcal" appended.
                        val caloriesText = summary.calories.toString() + " kcal"
                        // The last two arguments are the same condition: both are false only for
                        // WorkoutType.RECOVERY and true for every other type.
                        WorkoutStats(
                            durationText,
                            distanceText,
                            paceText,
                            caloriesText,
                            summary.type != WorkoutType.RECOVERY,
                            summary.type != WorkoutType.RECOVERY
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // hasRoute gates RouteSection here and RouteInfoCard further down.
                        // routePoints and routeDetails are passed on unchanged.
                        if (summary.hasRoute) {
                            RouteSection(summary.routePoints, summary.routeDetails)
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                    // The gym summary takes its header name from workoutType.displayName, and this
                    // branch shows no duration, pace or calorie stats for it.
                    workoutState.value.dalraVio?.let { summary ->
                        val exercises = summary.exercises
                        // This uses the same local-time conversion as the running summary, so both
                        // headers use the identical "HH:mm-HH:mm" pattern.
                        val hourStart = summary.startTime.atZone(ZoneId.systemDefault()).hour
                        val minuteStart = summary.startTime.atZone(ZoneId.systemDefault()).minute
                        val hourEnd = summary.endTime.atZone(ZoneId.systemDefault()).hour
                        val minuteEnd = summary.endTime.atZone(ZoneId.systemDefault()).minute
                        WorkoutHeader(
                            summary.workoutType.displayName,
                            String.format("%02d:%02d-%02d:%02d", hourStart, minuteStart, hourEnd, minuteEnd)
                        )
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            colors = CardDefaults.cardColors(containerColor = SurfaceColor)
                        ) {
                            // Counts every exercise, including when the list is empty. In that
                            // case the card shows "0 exercises" and the list heading below is
                            // skipped.
                            Text(
                                text = "${summary.exercises.size} exercises",
                                modifier = Modifier.padding(16.dp),
                                color = TextPrimary
                            )
                        }
                        // This gap follows the count card whether or not the exercise list is
                        // empty.
                        Spacer(modifier = Modifier.height(16.dp))
                        if (exercises.isNotEmpty()) {
                            Text(
                                text = "Exercises",
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                                color = TextPrimary,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineMedium
                            )
                            // Numbering is 1-based for display.
                            exercises.forEachIndexed { index, exercise ->
                                Card(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp, vertical = 4.dp),
                                    colors = CardDefaults.cardColors(containerColor = SurfaceColor)
                                ) {
                                    // Each card shows only the 1-based index and the title. A list
                                    // of Squat and Bench gives the cards "1. Squat" and "2.
                                    // Bench", in list order.
                                    Text(
                                        text = "${index + 1}. ${exercise.title}",
                                        modifier = Modifier.padding(16.dp),
                                        color = TextPrimary
                                    )
                                }
                            }
                            // This trailing gap is added only for a non-empty exercise list.
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                    // Notes, photos and save/delete actions appear only once at least one summary
                    // has loaded.
                    if (workoutState.value.workout != null || workoutState.value.dalraVio != null) {
                        // The notes text comes from workoutState rather than from either summary
                        // object, and the edit callback calls viewModel.editNotes with no
                        // arguments.
                        NotesSection(workoutState.value.notes, { viewModel.editNotes() })
                        Spacer(modifier = Modifier.height(16.dp))
                        // PhotoStrip gets the photo list and three callbacks: add takes no
                        // argument, delete passes on the item it reports, and select stores that
                        // item in selectedPhoto, where any code holding the same MutableState can
                        // read it.
                        PhotoStrip(
                            workoutState.value.photos,
                            { viewModel.addPhoto() },
                            { viewModel.deletePhoto(it) },
                            { selectedPhoto.value = it }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // RouteInfoCard appears only for a running summary that has a route. It is
                        // placed after the photos and is separate from the RouteSection drawn
                        // earlier.
                        workoutState.value.workout?.let { summary ->
                            if (summary.hasRoute) {
                                RouteInfoCard()
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }
                        // The second argument is always the negation of the first, so the two
                        // values never agree.
                        SummaryActions(
                            workoutState.value.isSaving,
                            !workoutState.value.isSaving,
                            { viewModel.save() },
                            { viewModel.delete() }
                        )
                        // A 32 dp gap closes the loaded block before any loading or error content.
                        Spacer(modifier = Modifier.height(32.dp))
                    }
                    // The loading indicator and the error card are not exclusive with the content
                    // above. They can show alongside an already loaded summary.
                    if (workoutState.value.isLoading) {
                        // The spinner is centred in a full-width box at the end of the scrolling
                        // column, so with a long loaded summary it sits below the summary content.
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                    // The error text is shown verbatim with the theme's errorContainer colours,
                    // and a null message hides the card entirely.
                    workoutState.value.errorMessage?.let { errorMessage ->
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.errorContainer
                            )
                        ) {
                            Text(
                                text = errorMessage,
                                modifier = Modifier.padding(16.dp),
                                color = MaterialTheme.colorScheme.onErrorContainer
                            )
                        }
                    }
                }
            }
        }
    }
}
