// The program's start (README): the backend stand-in on localhost, then the app under Robolectric from its
// Application and launcher activity; prints what the first screen shows and writes target/start.png.
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.mirotra.customer.core.common.models.NavigationTab
import com.mirotra.customer.core.common.services.TenantConfigImpl
import backend.Backend
import backend.ContentApi
import backend.StartApi
import com.google.gson.JsonElement
import java.io.File
import java.util.Collections
import java.util.WeakHashMap
import kotlin.coroutines.ContinuationInterceptor
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshot's pixels; the job tests draw in the default mode
open class StartApp {
    companion object {
        lateinit var backend: Backend
        lateinit var api: StartApi
        private val roots = Collections.newSetFromMap(WeakHashMap<ViewRootForTest, Boolean>())
        private var framesOf: Any? = null

        /** The server first: the app reads its address (system property app.api_url) when the Application starts. */
        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = Backend()
            // the app asks for its tenant by alias with its host, and caches the answer under the alias it gets back
            api = StartApi(backend, TenantConfigImpl().host)
            System.setProperty("app.api_url", backend.start())
            System.setProperty("app.image_url", backend.imageUrl())
            System.setProperty("app.web_url", ContentApi.webUrl()) // the legal pages' web host, one for the run
            ViewRootForTest.onViewCreatedCallback = { roots += it }
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            if (::backend.isInitialized) backend.stop()
        }

        /** The manifest's launcher activity, started with its launch intent (or the given one), up to resumed. */
        @Suppress("UNCHECKED_CAST")
        fun launch(intent: Intent? = null): ActivityController<Activity> {
            val app = RuntimeEnvironment.getApplication()
            freshFrames()
            val i = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            return Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup()
        }

        /**
         * Robolectric resets the main looper and Choreographer between tests, while Compose keeps one main
         * dispatcher for the process: point it at this test's Choreographer, with nothing pending from the last
         * (once a test: each test has its own Application). Robolectric resets the Choreographer before it empties the
         * looper, so a frame that another thread of the last test asked for in between stays "scheduled" with no
         * message left to run it: no frame would come in this test, and the first window's traversal barrier would hold
         * back every message (the server's answers) for all of it.
         */
        fun freshFrames() {
            if (framesOf === RuntimeEnvironment.getApplication()) return
            framesOf = RuntimeEnvironment.getApplication()
            val d = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
            fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }
            field(d, "choreographer").set(d, Choreographer.getInstance())
            field(field(d, "frameClock").get(d), "choreographer").set(field(d, "frameClock").get(d), Choreographer.getInstance())
            field(d, "scheduledFrameDispatch").set(d, false)
            field(d, "scheduledTrampolineDispatch").set(d, false)
            (field(d, "toRunTrampolined").get(d) as MutableCollection<*>).clear()
            (field(d, "toRunOnFrame").get(d) as MutableCollection<*>).clear()
            Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }.setBoolean(Choreographer.getInstance(), false)
        }

        /**
         * A permission request (the push permission that MainActivity asks for once, a map's location). Robolectric hands
         * out the newest start first, so a request left unread is what a helper gets while the screen it waits for has
         * not been started yet.
         */
        fun asksPermission(i: Intent) = i.action == "android.content.pm.action.REQUEST_PERMISSIONS"

        /**
         * Runs the main looper (with its clock) until [done] holds or 30 s pass; the server answers meanwhile.
         * Robolectric draws no frames and Compose lays out what changed when it draws: each round lays out the
         * Compose roots shown, as a frame would. [done] runs under the backend's lock, as its handlers do, so that it
         * may read the server's data while a request is answered.
         */
        @OptIn(ExperimentalComposeUiApi::class)
        fun waitFor(done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 30_000
            while (true) {
                Snapshot.sendApplyNotifications()
                roots.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }
                if (synchronized(backend) { done() }) return true
                if (System.currentTimeMillis() > end) return false
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
            }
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

        /** Taps the visible view showing [text], as a customer would; false when none shows it. */
        fun tap(v: View, text: String): Boolean {
            if (v.visibility != View.VISIBLE) return false
            if (v is TextView && v.text.toString() == text) {
                var target: View? = v
                while (target != null && !target.isClickable) target = target.parent as? View
                return (target ?: v).performClick()
            }
            return v is ViewGroup && (0 until v.childCount).any { tap(v.getChildAt(it), text) }
        }

        /** The clickable Compose nodes by the texts inside them (the innermost clickable wins). */
        fun clickables(a: Activity): Map<String, () -> Unit> {
            val out = mutableMapOf<String, () -> Unit>()
            fun walk(n: SemanticsNode) {
                n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { act -> texts(n).forEach { out[it] = { act() } } }
                n.children.forEach { walk(it) }
            }
            composeRoots(a.window.decorView).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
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

    /**
     * The first screen with the server's data, then the Menu tab as a customer taps it: the main store's menu
     * from the server; the next start opens the home screen that the server's settings turn on, with the
     * server's home content.
     */
    @Test
    fun startsAndShowsTheServersMenu() {
        val activity = launch().get()
        val menu = NavigationTab.MENU.getLabelText(activity)
        val names = mutableListOf<String>()
        fun collect(e: JsonElement) {
            if (e.isJsonArray) e.asJsonArray.forEach(::collect)
            if (e.isJsonObject) e.asJsonObject.entrySet().forEach { (k, v) -> if (k == "name") names += v.asString else collect(v) }
        }
        collect(api.data.getAsJsonObject("menus"))
        val promo = api.data.getAsJsonArray("promos")[0].asJsonObject["name"].asString
        fun fromServer(shown: List<String>) = promo in shown || names.any { n -> shown.any { it.contains(n) } }
        var shown = listOf<String>()
        // the bottom navigation comes with the server's settings; before they are kept, the first screen is the menu
        val first = waitFor { shown = texts(activity.window.decorView); menu in clickables(activity) && fromServer(shown) }
        println("First screen: ${activity.javaClass.simpleName}")
        shown.forEach { println("  $it") }
        screenshot(activity, File("target/start.png"))
        assertTrue("no bottom navigation or no server data among $shown", first)
        clickables(activity)[menu]!!()
        val found = waitFor { shown = texts(activity.window.decorView); names.any { n -> shown.any { it.contains(n) } } }
        println("Menu: $shown; backend calls: ${backend.log}")
        assertTrue("no menu from the server among $shown", found)
        val next = launch().get()
        val home = waitFor { shown = texts(next.window.decorView); promo in shown }
        println("Next start: $shown")
        assertTrue("no home content from the server among $shown", home)
    }
}
