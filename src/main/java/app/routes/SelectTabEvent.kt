package app.routes

// Minimal form; owner: tabs. The route list's tab choice (DispatchingCallback kind 10).
data class SelectTabEvent(val tab: String)
