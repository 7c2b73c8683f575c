package picker

// For DispatchingCallback kind 4, which reads an option's value.
class PickerOption(val value: Any?)
