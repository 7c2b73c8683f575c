package app.actions

/** Effect builder sent by the calendar's Dismiss; the effect is this object. */
class ResetWorkoutAction(val kind: Int) : () -> Any {
    override fun invoke(): Any = this
}
