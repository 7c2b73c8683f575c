package com.application

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Not a test: boots the app under Robolectric and prints what is on screen.
 *   mvn -q test -Dtest=AppLauncher [-Dclicks="Go to details,..."]
 *   screenshot too (needs Robolectric's native graphics = x86_64 Linux/macOS; not in nativeruntime-dist-compat 1.0.19 for Linux Arm):
 *   mvn -q test -Dtest=AppLauncher -Drobolectric.graphicsMode=NATIVE -Dshot=target/shot.png
 * (name does not match surefire's *Test pattern, so a plain `mvn test` skips it)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AppLauncher {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun screen(title: String) {
        println("=== $title ===")
        println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
    }

    @Test
    fun run() {
        screen("start")
        System.getProperty("clicks", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { label ->
            compose.onNodeWithText(label).performClick()
            compose.waitForIdle()
            screen("after click on '$label'")
        }
        System.getProperty("shot")?.takeIf { it.isNotBlank() }?.let { path ->
            check(System.getProperty("robolectric.graphicsMode") == "NATIVE") { "-Dshot needs -Drobolectric.graphicsMode=NATIVE" }
            val root = compose.activity.window.decorView
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            File(path).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot written to $path")
        }
    }
}
