/*
 * Routes one input value from the dashboard to the view model, either as a CountChanged action or
 * as a state updater passed to updateParameterPanelState. The kind fixed at construction picks
 * both the route and the type the value is cast to, and the method returns Unit whatever the kind.
 */
package app.dashboard

import app.calendar.FieldSetterLambda
import app.dalravio.WorkoutStateUpdater
import domain.model.DistanceUnit

class HomeInputCallback(val sink: DashboardViewModel, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Each branch casts the value without a check, so a value of the wrong type for its kind,
        // or null, throws before anything reaches the view model.
        when (kind) {
            0 -> sink.emit(CountChanged(value as Int))
            // Kinds 1 and 2 set the GPS and auto-pause flags through HomeStateUpdater
            // kinds 0 and 1.
            1 -> sink.updateParameterPanelState(HomeStateUpdater(value as Boolean, 0))
            2 -> sink.updateParameterPanelState(HomeStateUpdater(value as Boolean, 1))
            3 -> sink.updateParameterPanelState(
                ParameterPanelStateUpdater(value as DistanceUnit, 0)
            )
            // Kinds 4 to 10 each pass the string to FieldSetterLambda with a different number, and
            // the numbers are not in kind order: kind 7 uses 5 while kind 4 uses 6.
            4 -> sink.updateParameterPanelState(
                FieldSetterLambda(value as String, 6)
            )
            5 -> sink.updateParameterPanelState(
                FieldSetterLambda(value as String, 9)
            )
            6 -> sink.updateParameterPanelState(
                FieldSetterLambda(value as String, 10)
            )
            7 -> sink.updateParameterPanelState(
                FieldSetterLambda(value as String, 5)
            )
            8 -> sink.updateParameterPanelState(
                FieldSetterLambda(value as String, 7)
            )
            9 -> sink.updateParameterPanelState(
                FieldSetterLambda(value as String, 8)
            )
            10 -> sink.updateParameterPanelState(
                FieldSetterLambda(value as String, 11)
            )
            // Kind 11 uses WorkoutStateUpdater with 2, and any unlisted kind, including negatives,
            // uses it with 1; both need an Int value.
            11 -> sink.updateParameterPanelState(WorkoutStateUpdater(value as Int, 2))
            else -> sink.updateParameterPanelState(WorkoutStateUpdater(value as Int, 1))
        }
        return Unit
    }
}
