package com.yx.step.huoli.bean

/** A note category; id 0 means not saved yet. Categories are listed by sort. */
data class NoteCategoryBean(
    var id: Long = 0,
    var name: String = "",
    var sort: Int = 0
)
