package app.importing

// ScreenActionHandler's selector 13 adds the camera photo to the summary.
typealias ImportViewModel = app.workout.summary.WorkoutEditViewModel
typealias ImportFile = app.workout.summary.PhotoSelected
