/*
 * Gives SPUtils the application context before any preferences are read.
 */
package com.yx.step.huoli

import android.app.Application
import com.jljz.ok.utils.SPUtils

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SPUtils.init(this)
    }
}
