package app.model

// For RouteStartContent kind 4, which nothing builds.
class ScreenModel
