/*
 * Drives a cold start from the launcher intent through the splash screen to Home and the open
 * drawer, checking each hand-off and saving the texts and a picture of every stop. The Compose
 * clock is stepped by hand and the main looper is idled explicitly, so the splash's timed wait and
 * the battery card's update happen only when the test moves time. Koin is stopped after the test
 * so the next test's application begins with no global context.
 */
package com.example.mockads

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import com.blankj.utilcode.util.UtilsFileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.mockads.presentation.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: the app as Android runs it from the launcher, under Robolectric. It prints the texts
 * of each screen it reaches and writes its picture to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MockAdsApplication>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherReachesHomeAndDrawer() {
        // The host's part of process start: Android creates the app's content providers.
        Robolectric.setupContentProvider(UtilsFileProvider::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        compose.mainClock.autoAdvance = false

        // Resolving the launch intent through the package manager picks the activity the manifest
        // marks as launcher, so the test fails here if that entry is missing.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = ActivityScenario.launch<SplashActivity>(launcher)
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)).assertExists()
        splash.onActivity { screen("splash", it) }
        // The update check waits 2 s, then finds no Play Store and goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One of the two seconds has passed and nothing may have started yet, so the splash must
        // still be waiting.
        assertNull(shadowOf(app).nextStartedActivity)
        var next: Intent? = null
        // Each poll moves the main looper 100 ms and takes the next started intent; the 10 s limit
        // is wall-clock time for the whole loop.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        assertEquals(MainActivity::class.java.name, next!!.component?.className)
        splash.onActivity { assertTrue(it.isFinishing) }

        // Robolectric records the splash's startActivity without running it, so the recorded
        // intent is launched by hand.
        val main = ActivityScenario.launch<MainActivity>(next!!)
        // The system's battery broadcast, which Robolectric does not send.
        shadowOf(Looper.getMainLooper()).idle()
        app.sendBroadcast(batteryIntent(level = 64, temperature = 287))
        // The assertions expect the temperature extra in tenths of a degree, shown whole: 287
        // becomes 28°.
        compose.awaitText("64%")
        compose.advance(2_000)
        compose.onNodeWithText("28°").assertExists()
        main.onActivity { screen("home", it) }

        compose.onNodeWithContentDescription(app.getString(R.string.open_drawer)).performClick()
        compose.advance(1_000)
        compose.onNodeWithText(app.getString(R.string.settings_item_title)).assertExists()
        main.onActivity { screen("drawer", it) }
    }

    private fun screen(name: String, activity: android.app.Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        // atLeastOneRootRequired = false keeps the fetch from throwing when the activity has no
        // Compose content.
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
            .fetchSemanticsNodes(atLeastOneRootRequired = false)
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        println("== $name: ${activity.javaClass.simpleName}\n" + texts.joinToString("\n") { "  $it" })
        val root = activity.window.decorView
        // NATIVE graphics mode makes this draw real pixels; createBitmap throws if the window has
        // not been laid out to a nonzero size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run, and mkdirs leaves an
        // existing folder as it is.
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
