// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper; androidx.sqlite is not on the build path.
package app.sql

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.File

interface SqlOpenHelper {
  /** Stand-in for SupportSQLiteOpenHelper.Callback. */
  abstract class Callback {
    companion object {
      /** Deletes a database file; in-memory or blank names are skipped and failures only logged. */
      @JvmStatic
      fun deleteDatabaseFile(fileName: String) {
        if (fileName.equals(":memory:", ignoreCase = true) || fileName.trim().isEmpty()) {
          return
        }
        Log.w("SupportSQLite", "deleting the database file: $fileName")
        try {
          SQLiteDatabase.deleteDatabase(File(fileName))
        } catch (e: Exception) {
          Log.w("SupportSQLite", "delete failed: ", e)
        }
      }
    }
  }
}
