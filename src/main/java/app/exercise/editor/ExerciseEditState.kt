package app.exercise.editor

// Minimal form; owner: workouts
/** One exercise being edited in the parameter panel. */
class ExerciseEditState
