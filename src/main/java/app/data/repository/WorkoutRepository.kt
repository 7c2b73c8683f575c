package app.data.repository

import app.data.dao.WorkoutDao
import app.data.entity.WorkoutRecord
import kotlinx.coroutines.flow.first

class WorkoutRepository(private val workoutDao: WorkoutDao) {

    /**
     * 모든 저장된 운동 기록을 가장 최신순으로 조회합니다.
     */
    suspend fun getAllWorkouts(): List<WorkoutRecord> = workoutDao.getAllWorkouts()

    /**
     * 특정 ID의 운동 기록을 조회합니다.
     */
    suspend fun getWorkoutById(workoutId: Long): WorkoutRecord? {
        return workoutDao.getWorkoutById(workoutId)
    }

    /** The DAO, for callers that build their own queries on it. */
    val dao: WorkoutDao get() = workoutDao

    /** Stores a new workout; returns its id. */
    suspend fun saveWorkout(workout: WorkoutRecord): Long = workoutDao.insert(workout)

    suspend fun updateWorkout(workout: WorkoutRecord) = workoutDao.update(workout)

    suspend fun deleteWorkoutById(workoutId: Long) = workoutDao.deleteWorkoutById(workoutId)

    /** The workouts recorded with GPS (those that have a route), newest first. */
    suspend fun getRoutes(): List<WorkoutRecord> = workoutDao.getGpsWorkoutsFlow().first()
}
