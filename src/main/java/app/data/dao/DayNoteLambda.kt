/*
 * Function object whose behaviour depends on which constructor built it. The StepsDao constructor
 * sets id 0, and invoking it forwards the dao, date and position with the continuation to
 * AppHelpers.upsertDailyStepReport. The list constructor sets id 1, and invoking it maps a
 * DalraVioState to an updated copy.
 */
package app.data.dao

import app.helpers.AppHelpers
import app.dalravio.DalraVioState
import app.dalravio.ExerciseProgress
import java.util.Date
import kotlin.coroutines.Continuation

internal class DayNoteLambda : Function1<Any?, Any?> {
    val id: Int
    val context: Any
    val error: Any?
    val position: Int

    constructor(context: StepsDao, error: Date, position: Int) {
        this.id = 0
        this.context = context
        this.error = error
        this.position = position
    }

    override fun invoke(value: Any?): Any? = if (0 == this.id) {
        val dao = this.context as StepsDao
        AppHelpers.upsertDailyStepReport(
            dao, this.error as Date, this.position, value as Continuation<Unit>
        )
    } else {
        @Suppress("UNCHECKED_CAST")
        val exercises = this.context as ArrayList<ExerciseProgress>
        val previous = this.error as DalraVioState
        val state = value as DalraVioState

        // A position past the list keeps the old index. With 3 exercises, position 5 keeps
        // previous.currentExerciseIndex, while position 2 is used as is.
        state.copy(
            exercises = exercises,
            currentExerciseIndex = if (this.position >= exercises.size) previous.currentExerciseIndex else this.position,
            isLoading = false
        )
    }

    constructor(context: ArrayList<*>, position: Int, error: DalraVioState) {
        this.id = 1
        this.context = context
        this.position = position
        this.error = error
    }
}
