package app.dispatch

/** A one-off effect keyed by an int (day note saved 11 / failed 12, auto-pause on 23 / off 24). */
typealias SessionEffect = NavigationEffect
