package app.workout.ui

/** A one-off effect that opens another screen. */
interface NavigationAction
