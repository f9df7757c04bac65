// Shared steps of the home screen tests: open the HOME tab as the customer does, scroll it, read every window.
package jobs.home

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.mirotra.customer.core.common.models.NavigationTab
import jobs.auth.SignIn
import jobs.content.openTab
import org.junit.Assert.assertTrue
import start.StartApp

/** The main screen's HOME tab, once the server's blocks show ([first] among them). */
fun openHome(first: String): Activity {
    val a = openTab(StartApp.launch(), NavigationTab.HOME)
    see(a, first)
    return a
}

/** Waits until a window shows a text containing [text], scrolling the home list down meanwhile when [below]. */
fun see(a: Activity, text: String, below: Boolean = false) {
    var shown = listOf<String>()
    val ok = StartApp.waitFor {
        shown = everything()
        shown.any { it.contains(text) } || false.also { if (below) scroll(a) }
    }
    assertTrue("'$text' not among $shown; calls ${StartApp.backend.log}", ok)
}

/** The texts of every window (dialogs and sheets too). */
fun everything(): List<String> = SignIn.windows().flatMap { StartApp.texts(it) }

/** Taps the clickable showing [text] in any window. */
fun tap(text: String) {
    val click = SignIn.clickables()[text]
    assertTrue("no '$text' among ${SignIn.clickables().keys}", click != null)
    click!!()
}

private fun scroll(a: Activity) {
    fun walk(n: SemanticsNode) {
        if (n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null) n.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 300f)
        n.children.forEach(::walk)
    }
    StartApp.composeRoots(a.window.decorView).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
}
