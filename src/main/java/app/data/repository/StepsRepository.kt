package app.data.repository

import app.data.dao.StepsDao
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 걸음 수 데이터를 위한 Repository 클래스.
 *
 * @param stepsDao 걸음 수 데이터에 접근하는 데 사용되는 DAO
 */
class StepsRepository(private val stepsDao: StepsDao) {
    /** Sets one day's step count (one row per day). */
    suspend fun saveSteps(date: LocalDate, steps: Int) {
        stepsDao.upsertDailyStepReport(date.toDayKey(), steps)
    }

    suspend fun saveTodaySteps(steps: Int) = saveSteps(LocalDate.now(), steps)

    /** One day's step count as it changes; 0 while none is stored. */
    fun getSteps(date: LocalDate): Flow<Int> =
        stepsDao.getReportForDateFlow(date.toDayKey()).map { it?.steps ?: 0 }

    fun getTodaySteps(): Flow<Int> = getSteps(LocalDate.now())

    // Days are keyed by local midnight, as day notes are.
    private fun LocalDate.toDayKey(): Date = Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
}
