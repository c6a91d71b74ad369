/*
 * Starts TextActivity with different type extras and checks which article text and image it shows.
 * It also checks the top bar's padding below the status bar, the light status bar flag, and that
 * the back icon finishes the screen.
 */
package com.yx.step.huoli

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yx.step.huoli.ui.mine.TextActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TextActivityTest {
    /**
     * setup takes the activity through create, start and resume, so its views are laid out when
     * the checks run.
     */
    private fun start(intent: Intent) = Robolectric.buildActivity(TextActivity::class.java, intent).setup().get()

    private fun TextActivity.content() = findViewById<TextView>(R.id.tv_content).text.toString()

    private fun TextActivity.image() = findViewById<ImageView>(R.id.img).drawable

    @Test
    fun readsTheChosenArticleBelowTheStatusBar() {
        val activity = start(Intent().putExtra("type", 2))
        // The test expects this opening text for type 2.
        assertTrue(activity.content().startsWith("不知什么时候，每日走10000步"))
        // createdFromResId confirms which drawable resource the ImageView was given.
        assertEquals(R.mipmap.text2, shadowOf(activity.image()).createdFromResId)
        // A top padding above zero is expected once the status bar height has been added to it.
        assertTrue(activity.findViewById<View>(R.id.rl_top).paddingTop > 0)
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
    }

    @Test
    fun missingTypeShowsArticleOneAndUnknownTypeShowsNone() {
        // Without an extra, the activity shows article 1.
        val first = start(Intent())
        assertTrue(first.content().startsWith("“人”这个字"))
        assertEquals(R.mipmap.text1, shadowOf(first.image()).createdFromResId)
        // For type 4 the test expects empty text and no image.
        val unknown = start(Intent().putExtra("type", 4))
        assertEquals("", unknown.content())
        assertNull(unknown.image())
    }

    @Test
    fun backIconFinishesTheScreen() {
        val activity = start(Intent().putExtra("type", 1))
        // The click goes through the back icon's listener, so isFinishing shows that the listener
        // called finish.
        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
