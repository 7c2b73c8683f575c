package app.dispatch

/**
 * A one-off effect; [kind] names where to go (19 back, 20 dismiss, ...) or what happened (day note
 * saved 11 / failed 12, auto-pause on 23 / off 24).
 */
data class NavigationEffect(val kind: Int)
