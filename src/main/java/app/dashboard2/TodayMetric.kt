package app.dashboard2

/** One of today's figures; [canAdd] gives its card an Add button. */
data class TodayMetric(val title: String, val value: String, val canAdd: Boolean)
