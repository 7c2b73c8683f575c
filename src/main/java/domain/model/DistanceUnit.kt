package domain.model

/** The target of a workout: none, a distance or a time (this ordinal order is relied on). */
enum class DistanceUnit(val label: String) {
    NONE("None"),
    DISTANCE("Distance"),
    TIME("Time"),
}
