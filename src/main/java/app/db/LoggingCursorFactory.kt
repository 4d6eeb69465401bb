/*
 * For each query, wraps the SQLiteQuery in a SqliteStatement, has the callback's query bind its
 * arguments into it, and returns a plain SQLiteCursor over that same query.
 */
package app.db

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabase.CursorFactory
import android.database.sqlite.SQLiteQuery

class LoggingCursorFactory(private val callback: WrappedDatabase.QueryCallback) : CursorFactory {
  override fun newCursor(
    db: SQLiteDatabase?,
    driver: SQLiteCursorDriver?,
    editTable: String?,
    query: SQLiteQuery,
  ): Cursor {
    // Bind the query's arguments before the cursor is created.
    val statement = SqliteStatement(query)
    callback.query.bindTo(statement)
    // The statement is left open here, because closing it would close the query that this cursor
    // keeps using.
    return SQLiteCursor(driver, editTable, query)
  }
}
