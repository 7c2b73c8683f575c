package domain.model

/**
 * The four kinds of workout, in the order the start screen dispatches on (by ordinal): outdoor
 * (GPS), indoor, gym, recovery. Stored by name() in the workouts table.
 */
enum class WorkoutType(val displayName: String) {
    OUTDOOR("Outdoor"),
    INDOOR("Indoor"),
    GYM("Gym"),
    RECOVERY("Recovery");

    fun subtypes(): List<WorkoutSubtype> = WorkoutSubtype.entries.filter { it.workoutType == this }

    companion object {
        val defaultSubtype: WorkoutSubtype = WorkoutSubtype.DEFAULT
    }
}
