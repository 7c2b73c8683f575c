package app.importing

// Minimal form; owner of ScreenActionHandler: its selector 13 adds the camera photo to the summary.
typealias ImportViewModel = app.workout.summary.WorkoutEditViewModel
typealias ImportFile = app.workout.summary.PhotoSelected
