/*
 * Adapts an Android SQLiteProgram to the SqlProgram binding interface, passing each bind call and
 * close straight through to the wrapped program.
 */
package app.db

import android.database.sqlite.SQLiteProgram

import app.sql.SqlProgram

/**
 * Indexes pass through unchanged, so they follow SQLite's 1-based parameter numbering.
 */
open class SqliteStatement(private val program: SQLiteProgram) : SqlProgram, AutoCloseable {
  final override fun bindBlob(index: Int, value: ByteArray) {
    program.bindBlob(index, value)
  }

  final override fun bindDouble(index: Int, value: Double) {
    program.bindDouble(index, value)
  }

  final override fun bindLong(index: Int, value: Long) {
    program.bindLong(index, value)
  }

  final override fun bindNull(index: Int) {
    program.bindNull(index)
  }

  final override fun bindString(index: Int, value: String) {
    program.bindString(index, value)
  }

  /**
   * Closing releases the wrapped program itself, so no cursor may still be using it.
   */
  final override fun close() {
    program.close()
  }
}
