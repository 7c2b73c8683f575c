package workoutsummary

/** The summary body's name for the summary view model. */
typealias WorkoutSummaryViewModel = app.workout.summary.WorkoutEditViewModel
