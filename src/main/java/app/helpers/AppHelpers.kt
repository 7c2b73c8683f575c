package app.helpers

import android.content.Context
import app.data.dao.StepsDao
import entity.StepsReportRecord
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/** Map markers for the route map (MapViewFactory, MapOverlayUpdater), and the daily steps upsert. */
object AppHelpers {
    /**
     * The body of StepsDao's steps upsert, run by DayNoteLambda kind 0 inside its transaction with the
     * caller's continuation: that day's row updated, or inserted when there is none.
     */
    fun upsertDailyStepReport(dao: StepsDao, date: Date, steps: Int, continuation: Continuation<Unit>): Any? =
        suspend {
            val existing = dao.getReportForDate(date)
            if (existing == null) dao.insert(StepsReportRecord(0L, date, steps)) else dao.update(existing.copy(steps = steps))
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation)

    fun createStartMarker(map: MapView, point: GeoPoint): Marker = Marker(map).apply {
        position = point
        title = "Start"
    }

    fun createDirectionMarker(context: Context, map: MapView, point: GeoPoint, bearing: Double): Marker = Marker(map).apply {
        position = point
        rotation = bearing.toFloat()
        icon = context.getDrawable(org.osmdroid.library.R.drawable.twotone_navigation_black_48)
    }

    fun bearingBetween(from: GeoPoint, to: GeoPoint): Double = from.bearingTo(to)
}
