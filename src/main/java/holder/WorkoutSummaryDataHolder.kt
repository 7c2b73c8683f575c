package holder

class WorkoutSummaryDataHolder
