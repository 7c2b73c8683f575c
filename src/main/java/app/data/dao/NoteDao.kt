package app.data.dao

import app.converters.Converters
import com.application.data.database.AppDatabase

/**
 * Initializers and init blocks run in declaration order, top to bottom.
 */
class NoteDao(val database: AppDatabase) {
    val converters = Converters(1)
    val insertAdapter = InsertAdapter(this, database, 2)

    init {
        DatabaseStatement(database, 1)
    }

    val entityAdapter = EntityAdapter(this, database, 2)

    init {
        QueryStatement(database, 2)
    }
}
