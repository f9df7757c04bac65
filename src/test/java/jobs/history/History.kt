// Shared steps of the order history tests: a signed-in customer of HistoryApi's seed, the history opened
// as the order-status push opens it, and taps on what the customer sees.
package jobs.history

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import auth2.AuthTokens
import backend.HistoryApi
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.models.AppSection
import com.mirotra.customer.core.common.models.NavigationTab
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel
import com.mirotra.customer.core.history.fragments.OrderHistoryDetailFragment
import com.mirotra.customer.core.main.activities.MainActivity
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import jobs.store.Screens
import start.StartApp
import java.util.Date

object History {
    /** The customer signed in earlier (the sign-in itself is the auth job's): the account and its token kept. */
    fun signIn(token: String = HistoryApi.CUSTOMER) {
        val later = Date(System.currentTimeMillis() + 86_400_000)
        PosAccount.addAccount(PosAccount("+15550000001"), AuthTokens(token, later, "refresh", later), RuntimeEnvironment.getApplication())
    }

    /** The texts of [a]'s window and of the windows over it (bottom sheets, dialogs). */
    fun shown(a: Activity) = (listOf(a.window.decorView) + sheets()).flatMap { StartApp.texts(it) }

    /** The windows added over the activities' own (sheets, dialogs and popups), oldest first. */
    @Suppress("UNCHECKED_CAST")
    fun sheets(): List<View> {
        val c = Class.forName("android.view.WindowManagerGlobal")
        val f = c.getDeclaredField("mViews").apply { isAccessible = true }
        return (f.get(c.getMethod("getInstance").invoke(null)) as List<View>).filter { (it.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }
    }

    /** The clickable Compose nodes of [a] and the sheets over it, by text or content description (top window wins). */
    fun clickables(a: Activity): Map<String, () -> Unit> {
        val out = mutableMapOf<String, () -> Unit>()
        fun labels(n: SemanticsNode): List<String> = (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) + n.children.flatMap { labels(it) }
        fun walk(n: SemanticsNode, into: MutableMap<String, () -> Unit>) {
            n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { act -> labels(n).forEach { into[it] = { act() } } }
            n.children.forEach { walk(it, into) }
        }
        (StartApp.composeRoots(a.window.decorView) + sheets().flatMap { StartApp.composeRoots(it) }).reversed().forEach {
            val root = mutableMapOf<String, () -> Unit>() // the innermost clickable in one window
            walk(it.semanticsOwner.unmergedRootSemanticsNode, root)
            root.forEach { (k, v) -> out.putIfAbsent(k, v) }
        }
        return out
    }

    /** Types [text] into the first text field of the sheets over [a] (else of [a]). */
    fun type(a: Activity, text: String) {
        fun field(n: SemanticsNode): SemanticsNode? = if (n.config.contains(SemanticsActions.SetText)) n else n.children.firstNotNullOfOrNull { field(it) }
        fun node() = (sheets().flatMap { StartApp.composeRoots(it) }.reversed() + StartApp.composeRoots(a.window.decorView))
            .firstNotNullOfOrNull { field(it.semanticsOwner.unmergedRootSemanticsNode) }
        assertTrue("no text field among ${shown(a)}", StartApp.waitFor { node() != null })
        node()!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    }

    /** Waits until a text containing [part] shows, then returns all shown. */
    fun waitText(a: Activity, part: String): List<String> {
        assertTrue("'$part' not among ${shown(a)} of ${a.javaClass.simpleName}; calls ${StartApp.backend.log}", StartApp.waitFor { shown(a).any { it.contains(part) } })
        return shown(a)
    }

    /** Taps the Compose node showing [text] once it shows. */
    fun click(a: Activity, text: String) {
        assertTrue("no '$text' among ${clickables(a).keys}", StartApp.waitFor { text in clickables(a) })
        clickables(a)[text]!!()
    }

    /** The main screen on the order history, as the order-status push opens it (its first intent). */
    fun openHistory(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return StartApp.launch(Intent(app, MainActivity::class.java).putExtra("extra_show_profile", AppSection.HISTORY.navDrawerId)).get()
    }

    /** Taps the history row whose texts contain [part] and opens what it started. */
    fun openOrder(a: Activity, part: String): Activity {
        val list = a.findViewById<RecyclerView>(R.id.list)
        // the first page in (a row named by the test may be below the first screen: near midnight the delivery
        // seeded 20 minutes back falls under its own "Yesterday" header)
        assertTrue("no orders among ${shown(a)}", StartApp.waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { v -> StartApp.texts(v).any { it.contains(part) } }
        assertTrue("no row $part", StartApp.waitFor { row() != null || list.scrollBy(0, 100).let { false } })
        row()!!.performClick()
        return started(a).also { settled(it) }
    }

    /**
     * Waits until the order detail [d] has its loads in: its content leaves composition while the view model loads
     * (the order, then the review questions of an order without a review), dropping what a tap had opened there
     * (the store's numbers' sheet).
     */
    fun settled(d: Activity) {
        var detail: Fragment? = null
        assertTrue("no order detail", StartApp.waitFor {
            detail = Screens.fragments((d as FragmentActivity).supportFragmentManager).firstOrNull { it is OrderHistoryDetailFragment }; detail != null })
        val model = ViewModelProvider(detail!!)[OrderDetailViewModel::class.java]
        assertTrue("order detail still loading", StartApp.waitFor { model.questions.value != null && model.isLoading.value == false })
    }

    /** Taps the bottom navigation's [tab] of the main screen; the main screen then shows it (a new intent to itself). */
    fun openTab(main: ActivityController<Activity>, tab: NavigationTab): Activity {
        val a = main.get()
        // the first screen (the menu) settles first: on a first start it may offer "Try again" before the tenant has arrived
        val retry = a.getString(R.string.try_again)
        StartApp.waitFor { shown(a).let { if (retry in it) StartApp.tap(a.window.decorView, retry) }; "GET Stores/GetMenu" in StartApp.backend.log }
        while (shadowOf(a).nextStartedActivity != null) Unit // what the start opened (the push permission request)
        click(a, tab.getLabelText(a))
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        val next = shadowOf(a).nextStartedActivity ?: return a
        assertTrue("opened $next", next.component?.className == a.javaClass.name)
        return main.newIntent(next).get()
    }

    /** Scrolls [a]'s scrollable Compose list down until a text containing [part] shows. */
    fun scrollTo(a: Activity, part: String) {
        fun list(n: SemanticsNode): SemanticsNode? = if (n.config.contains(SemanticsActions.ScrollBy)) n else n.children.firstNotNullOfOrNull { list(it) }
        assertTrue("'$part' not among ${shown(a)}", StartApp.waitFor {
            shown(a).any { it.contains(part) } || StartApp.composeRoots(a.window.decorView)
                .firstNotNullOfOrNull { list(it.semanticsOwner.unmergedRootSemanticsNode) }?.let { it.config[SemanticsActions.ScrollBy].action!!(0f, 300f); false } ?: false
        })
    }

    /** The [n]-th (from 1) clickable node of the top sheet whose label is [label] (stars repeat per question). */
    fun tapNth(label: String, n: Int) {
        fun walk(node: SemanticsNode, out: MutableList<() -> Unit>) {
            val act = node.config.getOrNull(SemanticsActions.OnClick)?.action
            if (act != null && node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true) out += { act() }
            node.children.forEach { walk(it, out) }
        }
        val found = mutableListOf<() -> Unit>()
        assertTrue("no $n x '$label'", StartApp.waitFor {
            found.clear(); sheets().flatMap { StartApp.composeRoots(it) }.lastOrNull()?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode, found) }
            found.size >= n
        })
        found[n - 1]()
    }

    /** The next intent [a] started (a permission request that the app made at its own time aside). */
    fun next(a: Activity): Intent {
        var next: Intent? = null
        assertTrue("nothing started", StartApp.waitFor { shadowOf(a).nextStartedActivity?.takeUnless(StartApp::asksPermission)?.also { next = it } != null })
        return next!!
    }

    /** The activity the app started next from [a], resumed. */
    fun started(a: Activity): Activity = StartApp.launch(next(a)).get()
}
