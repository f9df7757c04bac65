// The program's start (README): the backend stand-in on localhost, then the app under Robolectric from its
// Application and launcher activity; prints what the first screen shows and writes target/start.png.
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.config.AppConfig
import backend.Backend
import backend.StartApi
import com.google.gson.JsonElement
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(HostRunner::class)
open class StartApp {
    companion object {
        lateinit var backend: Backend
        lateinit var api: StartApi

        /** The server first: the app reads its address (system property app.api_url) when the Application starts. */
        @BeforeClass @JvmStatic
        fun startBackend() {
            assumeTrue("the start does not build yet", built("com.mirotra.customer.core.common.application.Application")
                    && built("com.mirotra.customer.core.main.activities.MainActivity"))
            backend = Backend()
            api = StartApi(backend, AppConfig.TENANT)
            System.setProperty("app.api_url", backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            if (::backend.isInitialized) backend.stop()
        }

        private fun built(name: String) = runCatching { Class.forName(name) }.isSuccess

        /** The manifest's launcher activity, started with its launch intent (or the given one), up to resumed. */
        @Suppress("UNCHECKED_CAST")
        fun launch(intent: Intent? = null): ActivityController<Activity> {
            val app = RuntimeEnvironment.getApplication()
            val i = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            return Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup()
        }

        /** Runs the main looper (with its clock) until [done] holds or 30 s pass; the server answers meanwhile. */
        fun waitFor(done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 30_000
            while (!done()) {
                if (System.currentTimeMillis() > end) return false
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
            }
            return true
        }

        /** The texts shown: TextViews and Compose text nodes, in tree order. */
        fun texts(v: View, out: MutableList<String> = mutableListOf()): MutableList<String> {
            if (v.visibility != View.VISIBLE) return out
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewRootForTest) texts(v.semanticsOwner.unmergedRootSemanticsNode, out)
            else if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
            return out
        }

        fun texts(node: SemanticsNode, out: MutableList<String> = mutableListOf()): MutableList<String> {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach { texts(it, out) }
            return out
        }

        /** The Compose roots under [v]. */
        fun composeRoots(v: View): List<ViewRootForTest> = if (v is ViewRootForTest) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) } else emptyList()

        fun screenshot(activity: Activity, file: File) {
            val v = activity.window.decorView
            val bitmap = Bitmap.createBitmap(maxOf(v.width, 1), maxOf(v.height, 1), Bitmap.Config.ARGB_8888)
            v.draw(Canvas(bitmap))
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun firstScreenShowsTheServersData() {
        val activity = launch().get()
        val names = mutableListOf<String>()
        fun collect(e: JsonElement) {
            if (e.isJsonArray) e.asJsonArray.forEach(::collect)
            if (e.isJsonObject) e.asJsonObject.entrySet().forEach { (k, v) -> if (k == "name") names += v.asString else collect(v) }
        }
        collect(api.data)
        var shown = listOf<String>()
        val found = waitFor { shown = texts(activity.window.decorView); names.any { n -> shown.any { it.contains(n) } } }
        println("First screen: ${activity.javaClass.simpleName}")
        shown.forEach { println("  $it") }
        screenshot(activity, File("target/start.png"))
        println("Screenshot: target/start.png; backend calls: ${backend.log}")
        assertTrue("no server data among $shown", found)
    }
}
