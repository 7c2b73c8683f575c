package app.dispatch

/** A one-off navigation effect; [kind] names where to go (19 back, 20 dismiss, ...). */
data class NavigationEffect(val kind: Int)
