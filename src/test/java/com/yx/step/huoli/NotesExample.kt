/*
 * Saves one note for each comma-separated title, settling after each save, then prints the full
 * list and the search result for key. It builds the same ViewModel and repository as the tests.
 */
package com.yx.step.huoli

import app.data.source.local.repository.NoteRepository
import com.yx.step.huoli.bean.NoteDetailsBean
import com.yx.step.huoli.vm.NoteViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Not a test: the README's notes example.
 * `mvn test -Dtest=NotesExample -Dtitles=Walk,Run -Dkey=Ru` saves the notes, lists them and searches.
 */
@RunWith(RobolectricTestRunner::class)
class NotesExample {
    @Test
    fun run() {
        val vm = NoteViewModel(NoteRepository(RuntimeEnvironment.getApplication()))
        // Blank entries are dropped, so an empty or missing titles property saves nothing.
        System.getProperty("titles", "").split(",").filter { it.isNotBlank() }.forEach {
            vm.saveNote(NoteDetailsBean(title = it.trim()))
            vm.settle()
        }
        vm.queryNoteList(null)
        vm.settle()
        println("notes: " + vm.noteList.value)
        // With no key property the pattern becomes "%%", which matches every saved note.
        vm.querySearchKeyNoteList(System.getProperty("key", ""))
        vm.settle()
        println("search: " + vm.searchNotes.value)
    }
}
