package app.routes

// The route list's tab choice (DispatchingCallback kind 10).
data class SelectTabEvent(val tab: String)
