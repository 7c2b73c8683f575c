package holder

import domain.model.DalraVioSummary

// The finished (or reopened) workout that the summary screen shows; cleared when the summary is left.
class WorkoutSummaryDataHolder {
    var summary: Any? = null
    var details: DalraVioSummary? = null
    var payload: Long? = null
    var consumed: Boolean = false
}
