package picker

// Minimal form; owner: workouts (DispatchingCallback kind 4 reads an option's value).
class PickerOption(val value: Any?)
