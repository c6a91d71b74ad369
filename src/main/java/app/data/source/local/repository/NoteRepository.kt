/*
 * Maps note and category beans to rows through NoteDatabaseHelper. Every note read goes through
 * queryNotes, and the public queries differ only in their WHERE clause and arguments. The toggle
 * methods change the caller's bean first and then reuse saveNote, so the object the caller holds
 * and the stored row end up with the same flags. Inserts write the new row id back into the bean,
 * so a second save of that bean becomes an update.
 */
package app.data.source.local.repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.data.source.local.NoteDatabaseHelper
import com.yx.step.huoli.bean.NoteCategoryBean
import com.yx.step.huoli.bean.NoteDetailsBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Notes and categories in the local SQLite database. Every call does its database work on
 * Dispatchers.IO. Note lists come newest time first, and notes in the bin appear only in
 * queryRecycleNotes.
 */
class NoteRepository(context: Context) {
    /**
     * The helper opens the database lazily on the first writableDatabase call and returns the same
     * open database on later calls.
     */
    private val helper = NoteDatabaseHelper(context)

    /**
     * Reads also use the writable database, so every call goes through this single path onto the
     * IO dispatcher.
     */
    private suspend fun <T> io(block: (SQLiteDatabase) -> T): T =
        withContext(Dispatchers.IO) { block(helper.writableDatabase) }

    suspend fun saveNote(note: NoteDetailsBean) {
        // An id of 0 means the note is new. insert returns the new rowid, or -1 on error, and that
        // value is stored into note.id as it comes.
        io { db ->
            if (note.id == 0L) note.id = db.insert("note", null, values(note))
            else db.update("note", values(note), "id = ?", arrayOf(note.id.toString()))
        }
    }

    suspend fun doneNote(note: NoteDetailsBean) {
        // The flip happens in memory before the write, so two calls restore the original value
        // both in the bean and in the row.
        note.isDone = !note.isDone
        saveNote(note)
    }

    suspend fun starNote(note: NoteDetailsBean) {
        note.isStar = !note.isStar
        saveNote(note)
    }

    suspend fun lockNote(note: NoteDetailsBean) {
        note.isLock = !note.isLock
        saveNote(note)
    }

    suspend fun recycleNote(note: NoteDetailsBean) {
        // This sets the flag rather than flipping it, so binning a note that is already in the bin
        // changes nothing.
        note.isRecycle = true
        saveNote(note)
    }

    suspend fun revertNote(note: NoteDetailsBean) {
        note.isRecycle = false
        saveNote(note)
    }

    suspend fun deleteNote(note: NoteDetailsBean) {
        // The row is removed whatever its recycle flag is. The bean keeps its old id, so a later
        // saveNote would update no row.
        io { it.delete("note", "id = ?", arrayOf(note.id.toString())) }
    }

    suspend fun queryNoteList(category: NoteCategoryBean?): List<NoteDetailsBean> =
        if (category == null) queryNotes("recycle = 0")
        else queryNotes("recycle = 0 AND category_id = ?", category.id.toString())

    suspend fun queryBackLogNotes(isDone: Boolean, categoryId: Long): List<NoteDetailsBean> =
        queryNotes("recycle = 0 AND done = ? AND category_id = ?", flag(isDone), categoryId.toString())

    suspend fun queryCollectNotes(): List<NoteDetailsBean> = queryNotes("recycle = 0 AND star = 1")

    suspend fun queryAllLock(): List<NoteDetailsBean> = queryNotes("recycle = 0 AND lock = 1")

    suspend fun queryRecycleNotes(): List<NoteDetailsBean> = queryNotes("recycle = 1")

    suspend fun querySearchKeyNoteList(key: String): List<NoteDetailsBean> =
        queryNotes("recycle = 0 AND (title LIKE ? OR content LIKE ?)", "%$key%", "%$key%")

    /** The notes of the local day that holds time. */
    suspend fun queryCalendar(time: Long): List<NoteDetailsBean> {
        val day = Calendar.getInstance()
        day.timeInMillis = time
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        val start = day.timeInMillis
        // Adding one calendar day, rather than 24 hours, makes the end the next local midnight
        // even on 23- or 25-hour days. Example: noon on some day gives the range from that day's
        // 00:00 up to the next day's 00:00.
        day.add(Calendar.DAY_OF_MONTH, 1)
        return queryMonthCalendar(start, day.timeInMillis)
    }

    /** The notes from month1 up to, not including, month2. */
    suspend fun queryMonthCalendar(month1: Long, month2: Long): List<NoteDetailsBean> =
        queryNotes("recycle = 0 AND time >= ? AND time < ?", month1.toString(), month2.toString())

    suspend fun addCategory(category: NoteCategoryBean) {
        // The rowid from insert is written back so that updateCategories and deleteCategory can
        // later find this row.
        io { category.id = it.insert("category", null, values(category)) }
    }

    suspend fun updateCategories(categories: List<NoteCategoryBean>) {
        // Each category is updated with its own statement and no enclosing transaction. A category
        // with id 0 matches no row.
        io { db -> categories.forEach { db.update("category", values(it), "id = ?", arrayOf(it.id.toString())) } }
    }

    suspend fun deleteCategory(category: NoteCategoryBean) {
        // Notes whose category_id equals this id are left in place.
        io { it.delete("category", "id = ?", arrayOf(category.id.toString())) }
    }

    suspend fun queryCategories(): List<NoteCategoryBean> = io { db ->
        db.query("category", null, null, null, null, null, "sort").use { c ->
            generateSequence { if (c.moveToNext()) NoteCategoryBean(c.long("id"), c.string("name"), c.long("sort").toInt()) else null }.toList()
        }
    }

    private suspend fun queryNotes(selection: String, vararg args: String): List<NoteDetailsBean> = io { db ->
        db.query("note", null, selection, args, null, null, "time DESC").use { c ->
            generateSequence { if (c.moveToNext()) note(c) else null }.toList()
        }
    }

    private fun flag(value: Boolean) = if (value) "1" else "0"

    /**
     * getColumnIndexOrThrow throws if the column is missing rather than reading index -1.
     */
    private fun Cursor.long(column: String) = getLong(getColumnIndexOrThrow(column))

    private fun Cursor.string(column: String) = getString(getColumnIndexOrThrow(column))

    private fun note(c: Cursor) = NoteDetailsBean(
        c.long("id"), c.long("category_id"), c.string("title"), c.string("content"), c.long("time"),
        c.long("done") == 1L, c.long("star") == 1L, c.long("lock") == 1L, c.long("recycle") == 1L
    )

    /**
     * id is left out, so an insert lets AUTOINCREMENT pick it and an update never changes it.
     */
    private fun values(note: NoteDetailsBean) = ContentValues().apply {
        put("category_id", note.categoryId)
        put("title", note.title)
        put("content", note.content)
        put("time", note.time)
        put("done", note.isDone)
        put("star", note.isStar)
        put("lock", note.isLock)
        put("recycle", note.isRecycle)
    }

    private fun values(category: NoteCategoryBean) = ContentValues().apply {
        put("name", category.name)
        put("sort", category.sort)
    }
}
