package com.yx.step.huoli

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.yx.step.huoli.ui.mine.TextActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: starts the app's TextActivity in Robolectric as a user would open an article.
 * `mvn test -Dtest=Launcher -Dtype=N` prints the article's text and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun start() {
        val intent = Intent()
        System.getProperty("type")?.let { intent.putExtra("type", it.toInt()) }
        val activity = Robolectric.buildActivity(TextActivity::class.java, intent).setup().get()
        println(activity.findViewById<TextView>(R.id.tv_content).text)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to target/screen.png")
    }
}
