/*
 * Home action that asks for the parameter panel to open with a given workout type and subtype.
 */
package app.dashboard

import domain.model.WorkoutSubtype
import domain.model.WorkoutType

data class ShowParameterPanel(
    val workoutType: WorkoutType,
    val workoutSubtype: WorkoutSubtype
) : HomeAction
