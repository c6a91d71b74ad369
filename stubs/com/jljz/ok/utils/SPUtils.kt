// Stand-in for SPUtils of the outside utility library com.jljz.ok, which no registry serves: only the
// members this app calls, over Android's SharedPreferences. The app's Application hands it the context.
package com.jljz.ok.utils

import android.content.Context
import android.content.SharedPreferences

class SPUtils private constructor(private val preferences: SharedPreferences) {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun put(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    companion object {
        private lateinit var context: Context

        fun init(context: Context) {
            this.context = context.applicationContext
        }

        fun getInstance(name: String): SPUtils = SPUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
