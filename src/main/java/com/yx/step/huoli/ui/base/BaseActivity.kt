package com.yx.step.huoli.ui.base

import android.app.Activity
import android.os.Bundle

/**
 * Sets the content view from setLayoutId(), then calls initView and initData in that order, so
 * both can look up the layout's views.
 */
abstract class BaseActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()
}
