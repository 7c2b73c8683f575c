package holder

import domain.model.WorkoutArguments

// The arguments of the workout about to start: written before navigating to its route, read by its screen.
class WorkoutArgumentsHolder {
    var arguments: WorkoutArguments? = null
}
