// Stand-in for androidx.sqlite's SupportSQLiteProgram; androidx.sqlite is not on the build path.
package app.sql

interface SqlProgram {
  fun bindNull(index: Int)

  fun bindLong(index: Int, value: Long)

  fun bindDouble(index: Int, value: Double)

  fun bindString(index: Int, value: String)

  fun bindBlob(index: Int, value: ByteArray)
}
