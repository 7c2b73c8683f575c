package app.data.repository

import app.data.dao.NoteDao

/**
 * 걸음 수 데이터를 위한 Repository 클래스.
 *
 * @param stepsDao 걸음 수 데이터에 접근하는 데 사용되는 DAO
 */
class StepsRepository(private val stepsDao: NoteDao) {

}
