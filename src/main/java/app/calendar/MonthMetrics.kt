/*
 * Holds three month summary values, each already formatted as text.
 */
package app.calendar

data class MonthMetrics(
    val calories: String,
    val duration: String,
    val sessions: String
)
