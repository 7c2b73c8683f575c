package app.data.repository

import app.data.dao.DayNoteDao
import app.data.entity.DayNoteRecord
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * 일일 메모 데이터를 관리하는 Repository 클래스.
 *
 * 특정 날짜의 메모를 저장하거나 기존 메모를 업데이트하는 기능을 제공한다.
 * 데이터베이스와 상호작용하는 로직을 캡슐화한다.
 *
 * @param dayNoteDao 데이터베이스와 상호작용하기 위한 [DayNoteDao] 객체
 */
class DayNoteRepository(private val dayNoteDao: DayNoteDao) {
    /**
     * 특정 날짜에 메모를 저장하거나 기존 메모를 전달받은 텍스트로 업데이트한다.
     *
     * @param date 메모를 저장할 날짜
     * @param note 저장할 메모 텍스트
     * @return 새로 삽입한 경우 삽입 결과, 업데이트한 경우 기존 메모의 id
     */
    suspend fun saveNote(date: LocalDate, note: String): Long {
        // Dates are keyed by local midnight in the default zone, so a zone change maps the same
        // date to another timestamp.
        val resultTimestamp = Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())

        val existingNote = dayNoteDao.findByDate(resultTimestamp)
        if(existingNote == null) {
            return dayNoteDao.insert(DayNoteRecord(id = 0L, date = resultTimestamp, note = note))
        } else {
            // Only the note text changes; the existing row keeps its id and date.
            dayNoteDao.update(existingNote.copy(note = note))
            return existingNote.id
        }
    }

    /** The note stored for one day, or null. */
    suspend fun getNote(date: LocalDate): String? {
        val timestamp = Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())
        return dayNoteDao.findByDate(timestamp)?.note
    }
}
