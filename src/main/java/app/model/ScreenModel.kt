package app.model

// Minimal form; owner: workouts (RouteStartContent kind 4, which nothing builds).
class ScreenModel
