package app.workout.ui

// Minimal form; owner: lead
/** A one-off effect that opens another screen. */
interface NavigationAction
