/*
 * Lists the actions the start screen sends to the setup view model and the base type of its
 * navigation effects. The String fields carry the panel's text still unparsed.
 */
package app.workout.edit

import app.workout.ui.UiEvent
import domain.model.DistanceUnit

/** What the start screen sends to [WorkoutSetupViewModel]. */
sealed class WorkoutEditAction : UiEvent

/** One-off navigation out of the start screen, carrying the workout's arguments. */
sealed class WorkoutNavigationEffect

/**
 * Choosing DistanceUnit.TIME makes toArguments read the minutes and seconds fields.
 */
data class UpdateParameterTarget(val target: DistanceUnit) : WorkoutEditAction()
data class UpdateParameterDistance(val distance: String) : WorkoutEditAction()
data class UpdateParameterTimeMinutes(val minutes: String) : WorkoutEditAction()
data class UpdateParameterTimeSeconds(val seconds: String) : WorkoutEditAction()
data class UpdateExerciseSets(val sets: String) : WorkoutEditAction()
data class UpdateExerciseWeight(val weight: String) : WorkoutEditAction()
data class UpdateExerciseBoolean(val enabled: Boolean) : WorkoutEditAction()
object SaveExercise : WorkoutEditAction()
/**
 * updateExerciseCount stores this count as the panel's exerciseRestDuration.
 */
data class UpdateExerciseCount(val count: Int) : WorkoutEditAction()
/**
 * updateWorkoutType uses the value as an index into WorkoutType.entries.
 */
data class UpdateWorkoutType(val value: Int) : WorkoutEditAction()
data class UpdateExerciseFlag(val enabled: Boolean) : WorkoutEditAction()
data class UpdateSettingFlag(val enabled: Boolean) : WorkoutEditAction()
/**
 * StartScreen emits this once, when it starts collecting effects.
 */
object CheckLocationPermission : WorkoutEditAction()
object RequestLocationPermission : WorkoutEditAction()
object DismissLocationPermissionInfo : WorkoutEditAction()
object OpenLocationSettings : WorkoutEditAction()
object OpenAppSettings : WorkoutEditAction()
object ShowGpsDialog : WorkoutEditAction()
object DismissGpsDialog : WorkoutEditAction()
object ConfirmGpsDialog : WorkoutEditAction()
