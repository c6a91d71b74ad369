package com.yx.step.huoli.bean

/** A note; id 0 means not saved yet. time is in milliseconds. */
data class NoteDetailsBean(
    var id: Long = 0,
    var categoryId: Long = 0,
    var title: String = "",
    var content: String = "",
    var time: Long = System.currentTimeMillis(),
    var isDone: Boolean = false,
    var isStar: Boolean = false,
    var isLock: Boolean = false,
    var isRecycle: Boolean = false
)
