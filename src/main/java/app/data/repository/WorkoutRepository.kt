package app.data.repository

import app.data.dao.AttachmentDao
import app.data.entity.WorkoutRecord as Workout
import kotlinx.coroutines.flow.first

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

    /** The DAO, for callers that build their own queries on it. */
    val dao: AttachmentDao get() = workoutDao

    /** Stores a new workout; returns its id. */
    suspend fun saveWorkout(workout: Workout): Long = workoutDao.insert(workout)

    suspend fun updateWorkout(workout: Workout) = workoutDao.update(workout)

    suspend fun deleteWorkoutById(workoutId: Long) = workoutDao.deleteWorkoutById(workoutId)

    /** The workouts recorded with GPS (those that have a route), newest first. */
    suspend fun getRoutes(): List<Workout> = workoutDao.getGpsWorkoutsFlow().first()
}
