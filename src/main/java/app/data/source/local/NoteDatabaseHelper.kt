/*
 * Opens the note.db SQLite file at schema version 1 and, on first creation, builds a note table
 * and a category table whose INTEGER primary keys are assigned by AUTOINCREMENT.
 */
package app.data.source.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class NoteDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "note.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // The done, star, lock and recycle columns hold booleans as 0 or 1. category_id is a plain
        // INTEGER with no foreign key, so category rows and note rows can be deleted
        // independently.
        db.execSQL(
            "CREATE TABLE note (id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER NOT NULL, " +
                    "title TEXT NOT NULL, content TEXT NOT NULL, time INTEGER NOT NULL, done INTEGER NOT NULL, " +
                    "star INTEGER NOT NULL, lock INTEGER NOT NULL, recycle INTEGER NOT NULL)"
        )
        db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, sort INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
