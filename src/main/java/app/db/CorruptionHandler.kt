/*
 * Deletes database files when SQLite reports corruption. A closed database has only its own file
 * deleted. An open one has its attached databases listed, is closed through its wrapper, and then
 * each attached file is deleted, or the main path is deleted if the list could not be read.
 */
package app.db

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Pair

import app.sql.SqlOpenHelper

import java.io.IOException

class CorruptionHandler(
  private val callback: SqlOpenHelper.Callback,
  private val openHelper: DbOpenHelper.DbRef,
) : DatabaseErrorHandler {
  override fun onCorruption(dbObj: SQLiteDatabase) {
    val wrapped = DbOpenHelper.InnerHelper.getWrappedDb(openHelper, dbObj)
    val db = wrapped.delegate
    if (!db.isOpen) {
      // With no path there is no file to delete.
      val path = db.path ?: return
      SqlOpenHelper.Callback.deleteDatabaseFile(path)
      return
    }

    // The list is read while the database is still open, before the close below.
    var attachedDbs: List<Pair<String, String>>? = null
    try {
      try {
        attachedDbs = db.attachedDbs
      } catch (e: SQLiteException) {}
      try {
        wrapped.close()
      } catch (e: IOException) {}
    } finally {
      // Deleting inside finally means the files are removed even when close throws something other
      // than an IOException.
      if (attachedDbs != null) {
        attachedDbs.forEach { SqlOpenHelper.Callback.deleteDatabaseFile(it.second) }
      } else {
        db.path?.let { SqlOpenHelper.Callback.deleteDatabaseFile(it) }
      }
    }
  }
}
