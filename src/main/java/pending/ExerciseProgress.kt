package app.dalravio

// Temporary stand-in while the gym workout's ExerciseProgress is outside the build; deleted when it joins.
data class ExerciseProgress(val exercise: domain.model.Exercise?)
