package commands

import session.WorkoutSessionViewModel

// Kind 8 finishes the session (WorkoutScreenLambda body 6).
class ViewModelActionLambda(val kind: Int, val vm: Any?) : () -> Unit {
    override fun invoke() = (vm as WorkoutSessionViewModel).finish()
}
