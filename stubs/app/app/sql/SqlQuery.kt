// Stand-in for androidx.sqlite's SupportSQLiteQuery; androidx.sqlite is not on the build path.
package app.sql

interface SqlQuery {
  fun bindTo(statement: SqlProgram)
}
