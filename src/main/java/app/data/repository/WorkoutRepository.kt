package app.data.repository

import app.data.dao.AttachmentDao
import app.data.entity.Workout

class WorkoutRepository(private val workoutDao: AttachmentDao) {

    /**
     * 모든 저장된 운동 기록을 가장 최신순으로 조회합니다.
     */
    suspend fun getAllWorkouts(): List<Workout> = workoutDao.getAllWorkouts()

    /**
     * 특정 ID의 운동 기록을 조회합니다.
     */
    suspend fun getWorkoutById(workoutId: Long): Workout? {
        return workoutDao.getWorkoutById(workoutId)
    }
}
