/*
 * Draws the editing form for a workout's parameters from a ParameterPanelState and reports every
 * edit through its callbacks, so the caller must pass an updated state back before a field shows
 * the change. The workout type picks the sections: GYM gets the exercise list, name, sets, reps,
 * weight, an add button and a rest timer. OUTDOOR with gpsEnabled gets a GPS switch, plus an
 * auto-pause switch once editState.isGpsEnabled is true. Every non-GYM type gets a target selector
 * followed by distance or time inputs. The Start button hands the state this frame was drawn from
 * to onStart.
 */
package app.exercise.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import domain.model.WorkoutType
import domain.model.DistanceUnit
import inputs.InputField
import theme.ColorPalette
import app.helpers.ExerciseSetItem
import components.PrimaryButton

/**
 * All parameter controls of the panel, rendered as one scrollable column.
 */
@Composable
fun ParameterPanelContent(
    workoutType: WorkoutType,
    editState: ParameterPanelState,
    onNameChange: (String) -> Unit,
    onAddExercise: () -> Unit,
    gpsEnabled: Boolean,
    onStart: (ParameterPanelState) -> Unit,
    onExerciseNameChange: (Int) -> Unit,
    onSetsChange: (String) -> Unit,
    onRepsChange: (String) -> Unit,
    onWeightChange: (String) -> Unit,
    onRestTimerSelect: (Int) -> Unit,
    onGpsToggle: (Boolean) -> Unit,
    onAutoPauseChange: (Boolean) -> Unit,
    onTargetSelect: (DistanceUnit) -> Unit,
    onDistanceChange: (String) -> Unit,
    onMinutesChange: (String) -> Unit,
    onSecondsChange: (String) -> Unit
) {
    // verticalScroll lets the column grow taller than the screen once the gym list gets long, and
    // spacedBy puts 16dp between every direct child.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The bottom padding adds to the column's 16dp spacing, so the title sits 32dp above the
        // first control.
        Text(
            "Parameter Panel",
            modifier = Modifier.padding(bottom = 16.dp),
            color = ColorPalette.textPrimary(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )

        // Everything in this block appears only for GYM, and it is drawn in the same order each
        // time.
        if (workoutType == WorkoutType.GYM) {
            // The visible number is one-based while the callback gets the zero-based list
            // position: the third item shows 3 and calls onExerciseNameChange(2).
            editState.exercises.forEachIndexed { index, exercise ->
                ExerciseSetItem(
                    exercise,
                    index + 1,
                    onClick = { onExerciseNameChange(index) }
                )
            }

            Text(
                "Exercise name",
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.textPrimary(),
                style = MaterialTheme.typography.titleMedium
            )
            // This edits editState.exerciseName, which is not tied to any single ExerciseSetItem above.
            InputField(
                value = editState.exerciseName,
                onValueChange = onNameChange,
                placeholder = "Enter name",
                modifier = Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions.Default,
            )

            // Sets and reps share one row, and each column's weight(1f) gives it half the width
            // left after the 8dp gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text("Sets", color = ColorPalette.textPrimary(), style = MaterialTheme.typography.titleMedium)
                    // The number keyboard only picks the soft keyboard. Here the value stays a
                    // String and goes to onSetsChange unparsed, so any conversion or empty-field
                    // handling happens outside this function.
                    InputField(
                        value = editState.exerciseSets,
                        onValueChange = onSetsChange,
                        placeholder = "Enter number",
                        modifier = Modifier.fillMaxWidth(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    )
                }

                Column(modifier = Modifier.weight(1f)) {
                    Text("Reps", color = ColorPalette.textPrimary(), style = MaterialTheme.typography.titleMedium)
                    InputField(
                        value = editState.exerciseReps,
                        onValueChange = onRepsChange,
                        placeholder = "Enter number",
                        modifier = Modifier.fillMaxWidth(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    )
                }
            }

            Text(
                "Weight",
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.textPrimary(),
                style = MaterialTheme.typography.titleMedium
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the field all the width the "kg" label leaves free. The decimal
                // keyboard allows fractional weights, and the text still reaches onWeightChange as
                // a raw String.
                InputField(
                    value = editState.exerciseWeight,
                    onValueChange = onWeightChange,
                    placeholder = "Enter weight",
                    modifier = Modifier.weight(1f),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                )
                Text("kg", color = ColorPalette.textPrimary(), style = MaterialTheme.typography.bodyMedium)
            }

            // This bordered Box works as a button, and onAddExercise takes no arguments. Whatever
            // was typed in the fields above is available to the caller only through its own copy
            // of editState.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .border(1.dp, ColorPalette.accent(), RoundedCornerShape(8.dp))
                    .clickable { onAddExercise() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "+ Add Exercise",
                    color = ColorPalette.textPrimary(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            Text(
                "Rest Timer",
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.textPrimary(),
                style = MaterialTheme.typography.titleMedium
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The three presets are in seconds. A preset gets the accent border only when
                // exerciseRestDuration equals it exactly, so a stored value such as 45 leaves all
                // three unhighlighted.
                listOf(30, 60, 90).forEach { seconds ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .background(ColorPalette.surface(), RoundedCornerShape(8.dp))
                            .then(
                                if (editState.exerciseRestDuration == seconds)
                                    Modifier.border(1.dp, ColorPalette.accent(), RoundedCornerShape(8.dp)) else Modifier
                            )
                            .clickable { onRestTimerSelect(seconds) },
                        contentAlignment = Alignment.Center
                    ) {
                        // The label appends "s", so 90 is shown as "90s".
                        Text("${seconds}s", color = ColorPalette.textPrimary(), style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }

        // The gpsEnabled parameter gates whether the switch exists at all, and
        // editState.isGpsEnabled is the switch's own on/off value. Both must line up with OUTDOOR
        // before the row appears.
        if (workoutType == WorkoutType.OUTDOOR && gpsEnabled) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("GPS", color = ColorPalette.textPrimary(), style = MaterialTheme.typography.titleMedium)
                // The switch only shows editState.isGpsEnabled and forwards the requested value.
                // It stays put until the caller updates the state, with a green track when on and
                // gray when off.
                Switch(
                    checked = editState.isGpsEnabled,
                    onCheckedChange = onGpsToggle,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = ColorPalette.textPrimary(),
                        checkedTrackColor = Color.Green,
                        uncheckedThumbColor = ColorPalette.textPrimary(),
                        uncheckedTrackColor = Color.Gray
                    )
                )
            }
        }

        // Auto-pause needs all three conditions. Turning GPS off hides this row, but nothing here
        // clears isAutoPauseEnabled, so the earlier value remains in the state.
        if (editState.isGpsEnabled && workoutType == WorkoutType.OUTDOOR && gpsEnabled) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Auto-pause", color = ColorPalette.textPrimary(), style = MaterialTheme.typography.titleMedium)
                Switch(
                    checked = editState.isAutoPauseEnabled,
                    onCheckedChange = onAutoPauseChange,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = ColorPalette.textPrimary(),
                        checkedTrackColor = Color.Green,
                        uncheckedThumbColor = ColorPalette.textPrimary(),
                        uncheckedTrackColor = Color.Gray
                    )
                )
            }
        }

        // This covers OUTDOOR, RECOVERY and any other non-GYM type. Outdoor workouts with
        // gpsEnabled false still get the target section.
        if (workoutType != WorkoutType.GYM) {
            Text(
                "Target",
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.textPrimary(),
                style = MaterialTheme.typography.titleMedium
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Recovery workouts offer no distance target
                val availableUnits = if (workoutType == WorkoutType.RECOVERY)
                    // For RECOVERY the buttons are the enum entries in declaration order with
                    // DISTANCE removed. Every other type gets all entries.
                    DistanceUnit.entries.filter { it != DistanceUnit.DISTANCE }
                else
                    DistanceUnit.entries

                // Each target button takes an equal share of the row. The selected one is found by
                // equality with editState.selectedTarget, and a click reports the unit through
                // onTargetSelect.
                availableUnits.forEach { unit ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .background(ColorPalette.surface(), RoundedCornerShape(8.dp))
                            .then(
                                if (editState.selectedTarget == unit)
                                    Modifier.border(1.dp, ColorPalette.accent(), RoundedCornerShape(8.dp)) else Modifier
                            )
                            .clickable { onTargetSelect(unit) },
                        contentAlignment = Alignment.Center
                    ) {
                        // The button text comes from the unit's own label property, not from this
                        // function.
                        Text(
                            text = unit.label,
                            color = ColorPalette.textPrimary(),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }

            // Which inputs appear follows selectedTarget alone: DISTANCE shows a kilometre field,
            // TIME shows minutes and seconds, and any other value shows nothing below the buttons.
            when (editState.selectedTarget) {
                DistanceUnit.DISTANCE -> {
                    // The heading depends only on editState.isGpsEnabled, so with that flag false
                    // it reads "Manual Distance" whatever the gpsEnabled parameter is.
                    Text(
                        if (editState.isGpsEnabled) "Distance" else "Manual Distance",
                        modifier = Modifier.fillMaxWidth(),
                        color = ColorPalette.textPrimary(),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The distance is kept as a decimal-keyboard String in
                        // editState.distanceValue and forwarded to onDistanceChange unchanged.
                        InputField(
                            value = editState.distanceValue,
                            onValueChange = onDistanceChange,
                            placeholder = "Enter distance",
                            modifier = Modifier.weight(1f),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        )
                        Text("km", color = ColorPalette.textPrimary(), style = MaterialTheme.typography.bodyMedium)
                    }
                }
                DistanceUnit.TIME -> {
                    Text(
                        "Time",
                        modifier = Modifier.fillMaxWidth(),
                        color = ColorPalette.textPrimary(),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Minutes and seconds are separate Strings joined only visually by the
                        // colon. This function does no range check, so an entry like 75 in the
                        // seconds box is passed on as typed.
                        InputField(
                            value = editState.timeMinutes,
                            onValueChange = onMinutesChange,
                            placeholder = "mm",
                            modifier = Modifier.weight(1f),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        )
                        // The colon has no weight, so the two fields split the remaining width
                        // equally on either side of it.
                        Text(":", color = ColorPalette.textPrimary(), style = MaterialTheme.typography.titleMedium)
                        InputField(
                            value = editState.timeSeconds,
                            onValueChange = onSecondsChange,
                            placeholder = "ss",
                            modifier = Modifier.weight(1f),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        )
                    }
                }
                else -> {}
            }
        }

        // As a child of the spaced column, this spacer sits between two 16dp gaps, putting 40dp
        // above the Start button.
        Spacer(modifier = Modifier.height(8.dp))
        // Start is shown for every workout type and does no validation. onStart gets the editState
        // this composition was drawn with, so it includes only edits the caller had already
        // applied.
        PrimaryButton(
            text = "Start",
            onClick = { onStart(editState) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
