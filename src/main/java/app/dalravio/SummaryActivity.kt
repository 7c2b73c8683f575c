package app.dalravio

import domain.model.DalraVioSummary
import domain.model.WorkoutType

/** The summary body (TrackerScreenLambda kind 5) titles a gym summary by its activity, as it does a route workout's. */
val DalraVioSummary.activity: WorkoutType get() = workoutType
