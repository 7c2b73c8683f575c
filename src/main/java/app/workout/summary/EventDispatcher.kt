package app.workout.summary

import android.net.Uri

/**
 * One callable serves several callbacks. The kind value picks which event the argument becomes,
 * and any kind other than 0, 1 or 2 builds a DeletePhotoEvent.
 */
class EventDispatcher(
    private val handler: WorkoutEditViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val booleanValue = p1 as Boolean
                val b = BooleanAction(booleanValue)
                handler.onEvent(b)
            }
            1 -> {
                val s = p1 as String
                val d = UpdateNotes(s)
                handler.onEvent(d)
            }
            2 -> {
                // A null Uri sends no event.
                val uri = p1 as Uri?
                if (uri != null) {
                    val s = uri.toString()
                    val y = PhotoSelectedEvent(s)
                    handler.onEvent(y)
                }
            }
            else -> {
                val s = p1 as String
                val p = DeletePhotoEvent(s)
                handler.onEvent(p)
            }
        }
    }
}
