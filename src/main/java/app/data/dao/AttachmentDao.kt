package app.data.dao

import app.converters.Converters
import com.application.data.database.AppDatabase

class AttachmentDao(val database: AppDatabase) {
    val converters = Converters(1)
    val insertAdapter = InsertAdapter(this, database, 3)

    init {
        DatabaseStatement(database, 2)
    }

    val entityAdapter = EntityAdapter(this, database, 3)
    /**
     * This statement, built with 3, is kept as a property. The one built with 4 below is not.
     */
    val statement = QueryStatement(database, 3)

    init {
        QueryStatement(database, 4)
    }
}
