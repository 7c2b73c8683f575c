package domain.model

/**
 * A workout's subtype, stored by name() in the workouts table. Only the subtypes the tree names
 * are listed.
 */
enum class WorkoutSubtype(val workoutType: WorkoutType, val requiresGps: Boolean) {
    DEFAULT(WorkoutType.OUTDOOR, true),
    RUN(WorkoutType.OUTDOOR, true),
    WALK(WorkoutType.OUTDOOR, true),
    CYCLE(WorkoutType.OUTDOOR, true),
    FULL_BODY(WorkoutType.GYM, false),
}
