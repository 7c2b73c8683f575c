package app.navigation

// For RouteStartContent's navigation-bar branch, which nothing builds.
class NavigationState

interface NavigationHandler
