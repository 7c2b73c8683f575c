package app.navigation

// Minimal forms; owner: workouts (RouteStartContent's navigation-bar branch, which nothing builds).
class NavigationState

interface NavigationHandler
