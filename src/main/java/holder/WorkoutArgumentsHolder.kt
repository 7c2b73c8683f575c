package holder

class WorkoutArgumentsHolder { var arguments: domain.model.WorkoutArguments? = null }
