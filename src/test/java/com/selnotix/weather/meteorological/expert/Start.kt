/*
 * Runs MainActivity under Robolectric as a scripted user session and reports the screen after each
 * step. main starts StubServer, hands its address and the action list to the test through system
 * properties, then runs run through JUnitCore. run reads those properties back, so started as a
 * plain test it sees no actions and shows only the start screen. run keeps the launched
 * ActivityScenario objects as a stack whose last entry is the foreground activity. show advances
 * the main looper and then dumps texts and a picture, and tapText finds where to touch.
 */
package com.selnotix.weather.meteorological.expert

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.geometry.center
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.selnotix.weather.meteorological.expert.compoent.main.MainActivity
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * The host's part, not a test: starts the stand-in server, then runs the app in Robolectric. Each
 * argument is one user action: a text to tap, `back` or `restart`. After the start and each action,
 * app time runs on, the texts on screen are printed and target/start-N.png is written.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    /**
     * An empty rule launches nothing itself; it reaches the Compose content of whatever the
     * scenarios below put on screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        // Kept in launch order, so the last entry is always the activity on top.
        val scenarios = mutableListOf<ActivityScenario<*>>(ActivityScenario.launch(MainActivity::class.java))
        show(0, "start")
        // The split undoes main's joinToString("\n"), and empty entries are dropped, so an empty
        // property gives no actions; action i is reported as step i + 1 because the start is step
        // 0.
        System.getProperty("start.actions", "").split("\n").filter { it.isNotEmpty() }.forEachIndexed { i, action ->
            when (action) {
                "back" -> Espresso.pressBackUnconditionally()
                "restart" -> {
                    // Closing every scenario destroys the whole back stack, so the fresh
                    // MainActivity starts alone.
                    scenarios.forEach { it.close() }
                    scenarios.clear()
                    scenarios += ActivityScenario.launch(MainActivity::class.java)
                }
                else -> compose.tapText(action)
            }
            // An activity that the app started is created and shown as the host would.
            shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
                ?.let {
                    // The activity below is stopped back to STARTED, as it would be when covered
                    // by the new one.
                    scenarios.last().moveToState(Lifecycle.State.STARTED)
                    scenarios += ActivityScenario.launch<Activity>(it)
                }
            // A finishing activity is destroyed, and the one below it resumed, as the host would.
            val finished = scenarios.filter { scenario ->
                var finishing = false
                // onActivity runs the block on the main thread before returning, which is why a
                // captured var can carry the answer out.
                scenario.onActivity { finishing = it.isFinishing }
                finishing
            }
            finished.forEach { it.close() }
            scenarios -= finished
            // The activity below is resumed only when something actually finished, so a plain tap
            // leaves states alone.
            if (finished.isNotEmpty()) scenarios.lastOrNull()?.moveToState(Lifecycle.State.RESUMED)
            show(i + 1, action)
        }
    }

    private fun show(step: Int, action: String) {
        // Fifteen rounds give 1.5 s of real time for background threads and 3 s of main-looper
        // clock for posted work and animations.
        repeat(15) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        compose.waitForIdle()
        // With no Compose content or no text nodes the query fails or is empty, and the step
        // prints "(no text)".
        val texts = runCatching {
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
                .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        }.getOrDefault(emptyList())
        println("[$step] $action -> " + texts.joinToString(" | ").ifEmpty { "(no text)" })
        val global = WindowManagerGlobal.getInstance()
        // Only shown root windows are drawn; the first one sets the picture's size, and later ones
        // are painted over it at their own screen position.
        val views = global.viewRootNames.map { global.getRootView(it) }.filter { it.isShown }
        // With no shown window no picture is written for this step.
        if (views.isEmpty()) return
        val bitmap = Bitmap.createBitmap(views[0].width, views[0].height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        views.forEach { view: View ->
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        // The target folder must already exist in the working directory, or opening the file
        // throws.
        File("target/start-$step.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Port 0 lets the system pick a free port, so the URL is read back from the running
            // server.
            val server = StubServer.start()
            System.setProperty("jpapi.host", StubServer.baseUrl(server))
            System.setProperty("start.actions", args.joinToString("\n"))
            val result = JUnitCore.runClasses(Start::class.java)
            // The exit code tells a calling script whether the run passed.
            result.failures.forEach { println(it.trace) }
            server.stop(0)
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

/** Taps a text where it shows; a part of a longer text is tapped at its place in the text layout. */
fun ComposeTestRule.tapText(text: String) {
    // An exact match is tapped in the middle of its node.
    val exact = onAllNodes(hasText(text))
    if (exact.fetchSemanticsNodes().isNotEmpty()) {
        exact.onFirst().performClick()
        return
    }
    val nodes = onAllNodes(hasText(text, substring = true))
    // A missing text is only reported, and the session goes on.
    if (nodes.fetchSemanticsNodes().isEmpty()) return println("not on screen: $text")
    val node = nodes.onFirst()
    val full = node.fetchSemanticsNode().config[SemanticsProperties.Text].joinToString("") { it.text }
    val layouts = mutableListOf<TextLayoutResult>()
    node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action?.invoke(layouts)
    // For "Terms" inside "Read the Terms now", indexOf gives 9 and 5 / 2 gives 2, so the box of
    // character 11 ('r') is taken; its center is in node coordinates, as performTouchInput
    // expects.
    val box = layouts[0].getBoundingBox(full.indexOf(text) + text.length / 2)
    node.performTouchInput { click(box.center) }
}
