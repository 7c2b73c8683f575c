package app.workout.summary

import android.net.Uri

/**
 * One callable serves several callbacks. The kind value picks which event the argument becomes,
 * and any kind other than 0, 1 or 2 builds a DeletePhoto.
 */
class EventDispatcher(
    private val handler: WorkoutEditViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> handler.onEvent(PermissionResult(p1 as Boolean))
            1 -> handler.onEvent(UpdateNotes(p1 as String))
            2 -> {
                // A null Uri sends no event.
                val uri = p1 as Uri?
                if (uri != null) {
                    handler.onEvent(PhotoSelected(uri.toString()))
                }
            }
            else -> handler.onEvent(DeletePhoto(p1 as String))
        }
    }
}
