/*
 * Connects a note screen to NoteRepository. Each public method starts a coroutine in
 * viewModelScope, calls one repository operation, then publishes the outcome on a MutableLiveData
 * field. Queries publish the list they get back. Mutations publish the item they were given, or
 * true for a save, and only after the repository call returns, so a call that throws leaves the
 * field unchanged. Launches are not ordered against each other, so overlapping calls that write
 * one field leave whichever finished last.
 */
package com.yx.step.huoli.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.local.repository.NoteRepository
import com.yx.step.huoli.bean.NoteCategoryBean
import com.yx.step.huoli.bean.NoteDetailsBean
import com.yx.step.huoli.vm.base.BaseViewModel
import kotlinx.coroutines.launch

class NoteViewModel(private val noteRepository: NoteRepository) : BaseViewModel() {
    /**
     * Shared by queryNoteList and queryRecycleNoteList, so either query replaces the list the
     * other posted.
     */
    val noteList=MutableLiveData<List<NoteDetailsBean>>()
    val categoryList=MutableLiveData<List<NoteCategoryBean>>()
    val saveResultData = MutableLiveData<Boolean>()
    /**
     * Set by both doneNote and starNote, so an observer cannot tell which action produced the
     * value.
     */
    val doneNoteData=MutableLiveData<NoteDetailsBean>()
    val lockedNoteData=MutableLiveData<NoteDetailsBean>()
    /**
     * Set after recycling, permanent deletion and restoring alike, so all three look the same to
     * an observer.
     */
    val recycledNoteData=MutableLiveData<NoteDetailsBean>()
    val collectNotes=MutableLiveData<List<NoteDetailsBean>>()
    val searchNotes=MutableLiveData<List<NoteDetailsBean>>()
    val lockedNotes=MutableLiveData<List<NoteDetailsBean>>()
    val calendarNotes=MutableLiveData<List<NoteDetailsBean>>()
    val monthNotes=MutableLiveData<List<NoteDetailsBean>>()
    val backLogNotes=MutableLiveData<List<NoteDetailsBean>>()
    val addedCategory=MutableLiveData<NoteCategoryBean>()
    val deletedCategory=MutableLiveData<NoteCategoryBean>()
    /**
     * Sends both beans to the repository in one update call. Nothing is published, so a category
     * list already shown changes only after queryCategoryList runs again.
     */
    fun updateCategorySort(targetItem:NoteCategoryBean,toItem:NoteCategoryBean){
        viewModelScope.launch {
            noteRepository.updateCategories(listOf(targetItem,toItem))
        }
    }
    fun saveNote(noteDetailsBean:NoteDetailsBean){
        viewModelScope.launch {
            noteRepository.saveNote(noteDetailsBean)
            // Only true is ever posted here; a save that throws never reaches this line.
            saveResultData.value=true
        }
    }
    fun queryCalender(time:Long){
        viewModelScope.launch {
            calendarNotes.value=noteRepository.queryCalendar(time)
        }
    }

    fun queryCollectNoteList(){
        viewModelScope.launch {
            collectNotes.value=noteRepository.queryCollectNotes()
        }
    }

    fun doneNote(item: NoteDetailsBean){
        viewModelScope.launch {
            noteRepository.doneNote(item)
            doneNoteData.value=item
        }
    }
    /**
     * A null category is passed straight to the repository, which decides what null selects.
     */
    fun queryNoteList(category:NoteCategoryBean?){
        viewModelScope.launch {
            noteList.value=noteRepository.queryNoteList(category)
        }
    }
    fun lockNote(item: NoteDetailsBean){
        viewModelScope.launch {
            noteRepository.lockNote(item)
            lockedNoteData.value=item
        }
    }
    fun querySearchKeyNoteList(key:String){
        viewModelScope.launch {
            searchNotes.value=noteRepository.querySearchKeyNoteList(key)
        }
    }
    fun queryRecycleNoteList(){
        viewModelScope.launch {
            noteList.value=noteRepository.queryRecycleNotes()
        }
    }
    fun queryAllLock(){
        viewModelScope.launch {
            lockedNotes.value=noteRepository.queryAllLock()
        }
    }
    fun queryMonthCalender(month1:Long,month2:Long){
        viewModelScope.launch {
            monthNotes.value=noteRepository.queryMonthCalendar(month1,month2)
        }
    }
    fun deleteCategory(noteCategoryBean: NoteCategoryBean){
        viewModelScope.launch {
            noteRepository.deleteCategory(noteCategoryBean)
            deletedCategory.value=noteCategoryBean
        }
    }
    fun recycleNote(item: NoteDetailsBean){
        viewModelScope.launch {
            noteRepository.recycleNote(item)
            recycledNoteData.value=item
        }
    }
    /**
     * Reuses recycledNoteData instead of a field of its own.
     */
    fun deleteNote(item: NoteDetailsBean){
        viewModelScope.launch {
            noteRepository.deleteNote(item)
            recycledNoteData.value=item
        }
    }
    fun queryCategoryList(){
        viewModelScope.launch {
            categoryList.value=noteRepository.queryCategories()
        }
    }
    fun starNote(item: NoteDetailsBean){
        viewModelScope.launch {
            noteRepository.starNote(item)
            doneNoteData.value=item
        }
    }
    /**
     * Both filters are forwarded unchanged, and the results land on backLogNotes, apart from
     * noteList.
     */
    fun queryBackLogNoteList(isDone:Boolean,categoryId:Long){
        viewModelScope.launch {
            backLogNotes.value=noteRepository.queryBackLogNotes(isDone,categoryId)
        }
    }
    fun revertNote(item: NoteDetailsBean){
        viewModelScope.launch {
            noteRepository.revertNote(item)
            recycledNoteData.value=item
        }
    }
    fun addCategory(noteCategoryBean: NoteCategoryBean){
        viewModelScope.launch {
            noteRepository.addCategory(noteCategoryBean)
            // Publishes the caller's bean object itself rather than anything read back from the
            // repository.
            addedCategory.value=noteCategoryBean
        }
    }
}
