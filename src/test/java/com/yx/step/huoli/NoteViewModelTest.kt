/*
 * Drives NoteViewModel over a real NoteRepository whose SQLite database Robolectric creates fresh
 * for each test. Every ViewModel call is followed by settle, so the launched coroutines finish and
 * the LiveData fields are set before any assertion reads them. The tests cover saving and editing,
 * the category order, each flag toggle, the bin, search, and the day and range queries.
 */
package com.yx.step.huoli

import app.data.source.local.repository.NoteRepository
import com.yx.step.huoli.bean.NoteCategoryBean
import com.yx.step.huoli.bean.NoteDetailsBean
import com.yx.step.huoli.vm.NoteViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NoteViewModelTest {
    private val vm = NoteViewModel(NoteRepository(RuntimeEnvironment.getApplication()))

    /**
     * This returns the action's result only after the ViewModel's coroutines have finished.
     */
    private fun <T> call(action: NoteViewModel.() -> T): T = vm.action().also { vm.settle() }

    /**
     * The defaults are time 1000, category 1 and empty content. The bean passed in gets its new id
     * back from the repository.
     */
    private fun save(title: String, time: Long = 1_000, categoryId: Long = 1, content: String = "") =
        NoteDetailsBean(categoryId = categoryId, title = title, content = content, time = time).also { call { saveNote(it) } }

    /**
     * The !! fails the test if the LiveData was never set.
     */
    private fun titles(notes: List<NoteDetailsBean>?) = notes!!.map { it.title }

    @Test
    fun writesAndListsNotes() {
        val old = save("old", time = 1_000, categoryId = 1)
        save("new", time = 2_000, categoryId = 2)
        assertEquals(true, vm.saveResultData.value)
        // A positive id proves the insert wrote its rowid back into the bean.
        assertTrue(old.id > 0)
        old.title = "edited"
        // old now has a nonzero id, so this save updates the row instead of adding a third note.
        call { saveNote(old) }
        call { queryNoteList(null) }
        // The list is newest first: "new" at time 2000 comes before "edited" at time 1000.
        assertEquals(listOf("new", "edited"), titles(vm.noteList.value))
        call { queryNoteList(NoteCategoryBean(id = 1)) }
        assertEquals(listOf("edited"), titles(vm.noteList.value))
    }

    @Test
    fun addsSortsAndDeletesCategories() {
        val work = NoteCategoryBean(name = "work", sort = 1)
        val home = NoteCategoryBean(name = "home", sort = 0)
        call { addCategory(work) }
        call { addCategory(home) }
        assertTrue(vm.addedCategory.value!!.id > 0)
        call { queryCategoryList() }
        // home has sort 0 and work has sort 1, so home comes first.
        assertEquals(listOf("home", "work"), vm.categoryList.value!!.map { it.name })
        work.sort = 0
        home.sort = 1
        // After the swap, work has sort 0 and home has sort 1, which reverses the listed order.
        call { updateCategorySort(work, home) }
        call { queryCategoryList() }
        assertEquals(listOf("work", "home"), vm.categoryList.value!!.map { it.name })
        call { deleteCategory(work) }
        call { queryCategoryList() }
        assertEquals(listOf("home"), vm.categoryList.value!!.map { it.name })
    }

    @Test
    fun flipsToDoState() {
        val note = save("task", categoryId = 3)
        call { doneNote(note) }
        assertTrue(vm.doneNoteData.value!!.isDone)
        call { queryBackLogNoteList(true, 3) }
        assertEquals(listOf("task"), titles(vm.backLogNotes.value))
        // The second toggle sets isDone back to false, so the note moves from the done list to the
        // not-done list.
        call { doneNote(note) }
        call { queryBackLogNoteList(true, 3) }
        assertEquals(emptyList<String>(), titles(vm.backLogNotes.value))
        call { queryBackLogNoteList(false, 3) }
        assertEquals(listOf("task"), titles(vm.backLogNotes.value))
    }

    @Test
    fun listsStarredNotes() {
        val note = save("starred")
        save("plain")
        call { starNote(note) }
        // The test reads the starred result from doneNoteData.
        assertTrue(vm.doneNoteData.value!!.isStar)
        call { queryCollectNoteList() }
        assertEquals(listOf("starred"), titles(vm.collectNotes.value))
    }

    @Test
    fun listsLockedNotes() {
        val note = save("secret")
        save("plain")
        call { lockNote(note) }
        assertTrue(vm.lockedNoteData.value!!.isLock)
        call { queryAllLock() }
        assertEquals(listOf("secret"), titles(vm.lockedNotes.value))
    }

    @Test
    fun recycleBinKeepsRevertsAndDeletes() {
        val note = save("binned")
        call { recycleNote(note) }
        assertTrue(vm.recycledNoteData.value!!.isRecycle)
        call { queryRecycleNoteList() }
        assertEquals(listOf("binned"), titles(vm.noteList.value))
        call { revertNote(note) }
        call { queryNoteList(null) }
        assertEquals(listOf("binned"), titles(vm.noteList.value))
        call { recycleNote(note) }
        // The note is put back in the bin before it is deleted, so the final empty bin list shows
        // that the row itself is gone.
        call { deleteNote(note) }
        call { queryRecycleNoteList() }
        assertEquals(emptyList<String>(), titles(vm.noteList.value))
    }

    @Test
    fun binnedNotesAppearInNoOtherList() {
        // Each flag is set before the note is binned, so every query below would find the note if
        // it did not filter on recycle = 0.
        val note = save("gone", time = 5_000, categoryId = 4)
        call { doneNote(note) }
        call { starNote(note) }
        call { lockNote(note) }
        call { recycleNote(note) }
        call { queryNoteList(null) }
        call { queryBackLogNoteList(true, 4) }
        call { queryCollectNoteList() }
        call { queryAllLock() }
        call { querySearchKeyNoteList("gone") }
        // The local day that contains 5000 ms includes the note's time in any time zone, and so
        // does the range from 0 to 10000.
        call { queryCalender(5_000) }
        call { queryMonthCalender(0, 10_000) }
        listOf(vm.noteList, vm.backLogNotes, vm.collectNotes, vm.lockedNotes, vm.searchNotes, vm.calendarNotes, vm.monthNotes)
            .forEach { assertEquals(emptyList<String>(), titles(it.value)) }
    }

    @Test
    fun searchesTitleAndContent() {
        save("walk", content = "in the park")
        save("run", content = "fast")
        // "park" appears only in walk's content, so this shows that content is searched too.
        call { querySearchKeyNoteList("park") }
        assertEquals(listOf("walk"), titles(vm.searchNotes.value))
        call { querySearchKeyNoteList("ru") }
        assertEquals(listOf("run"), titles(vm.searchNotes.value))
    }

    @Test
    fun calendarCoversTheDayAndMonthUpToItsEnd() {
        // This is a local midnight, and each note below lies just inside or just outside that day.
        val day = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 10, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        val nextDay = day + 24 * 3600 * 1000L
        save("dayBefore", time = day - 1)
        save("morning", time = day)
        save("night", time = nextDay - 1)
        save("nextDay", time = nextDay)
        // Noon maps to the same day's 00:00–24:00 range, so dayBefore (one millisecond early) and
        // nextDay (at the end bound) are excluded.
        call { queryCalender(day + 12 * 3600 * 1000L) }
        assertEquals(listOf("night", "morning"), titles(vm.calendarNotes.value))
        call { queryMonthCalender(day, nextDay) }
        assertEquals(listOf("night", "morning"), titles(vm.monthNotes.value))
    }
}
