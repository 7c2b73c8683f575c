package nav

// The bar's navigator and item (WorkoutScreenLambda body 5).
typealias BottomNavItem = app.nav.FormEvent

interface NavigationState {
    fun navigate(route: String)
}
