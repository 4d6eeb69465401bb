// Stand-in for androidx.sqlite's FrameworkSQLiteDatabase; androidx.sqlite is not on the build path.
package app.db

import android.database.sqlite.SQLiteDatabase
import app.sql.SqlQuery
import java.io.Closeable

class WrappedDatabase(val delegate: SQLiteDatabase) : Closeable {
  override fun close() {
    delegate.close()
  }

  /** The query a cursor factory binds its arguments from. */
  class QueryCallback(val query: SqlQuery)
}
