package com.yx.step.huoli.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtil {
    /**
     * Adds the status bar's height to the view's top padding, and to its height where that is
     * fixed, so the view's content sits below a status bar drawn over it.
     */
    fun setPaddingSmart(activity: Activity, view: View) {
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resId > 0) activity.resources.getDimensionPixelSize(resId) else 0
        val params = view.layoutParams
        if (params != null && params.height > 0) {
            params.height += statusBarHeight
            view.layoutParams = params
        }
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    /** Lets content draw under a transparent status bar and gives the bar dark icons. */
    fun darkMode(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
