package com.selvatro.pwdreminder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Starts the app here: the stub API server, then MyApplication and MainActivity under Robolectric
 * pointed at it. Prints the first screen's visible texts and, where Robolectric can draw (x86_64),
 * writes a PNG of it. Run with `mvn -q test -Dtest=AppLauncher`; `mvn test` leaves it out, as
 * surefire's default includes don't match its name.
 */
@RunWith(AppLauncher.Runner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher : AppTest() {

    /** Native graphics (real pixels) for this class only, on x86_64: its runtime has no Arm libraries. */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        companion object {
            init {
                if (drawable()) System.setProperty("robolectric.graphicsMode", "NATIVE")
            }
        }
    }

    @Test
    fun start() {
        val activity = launch()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen = activity.resources.getResourceEntryName(navHost.navController.currentDestination!!.id)
        println("Stub API server: ${server.baseUrl()}")
        println("Started ${activity.application.javaClass.simpleName} and ${activity.javaClass.simpleName}; screen: $screen")
        println("Visible texts:")
        texts(activity.window.decorView).forEach { println("  $it") }
        if (!drawable()) {
            println("No PNG: Robolectric draws the screen only on x86_64 (this machine: ${System.getProperty("os.arch")})")
            return
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/app-start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG of the screen (${bitmap.width}x${bitmap.height}): $file")
    }

    /** Shown texts in layout order; a form field as [hint] text. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextInputLayout -> listOf("[${view.hint}] ${view.editText?.text}".trim())
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

private fun drawable() = System.getProperty("os.arch") in setOf("amd64", "x86_64")
