package nav

// The bar's navigator (WorkoutScreenLambda body 5).
interface NavigationState {
    fun navigate(route: String)
}
