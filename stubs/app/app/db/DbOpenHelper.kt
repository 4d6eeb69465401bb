// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper; androidx.sqlite is not on the build path.
package app.db

import android.database.sqlite.SQLiteDatabase

class DbOpenHelper {
  /** Stand-in for DBRefHolder: the wrapper of the open database. */
  class DbRef(@JvmField var db: WrappedDatabase?)

  /** Stand-in for FrameworkSQLiteOpenHelper.OpenHelper. */
  object InnerHelper {
    /** The held wrapper when it wraps sqLiteDatabase, else a new wrapper that is held from then on. */
    @JvmStatic
    fun getWrappedDb(refHolder: DbRef, sqLiteDatabase: SQLiteDatabase): WrappedDatabase {
      val dbRef = refHolder.db
      if (dbRef != null && dbRef.delegate == sqLiteDatabase) {
        return dbRef
      }
      return WrappedDatabase(sqLiteDatabase).also { refHolder.db = it }
    }
  }
}
