// Shared steps of the content job tests: what the customer sees, and the screens the app starts as Android would.
package jobs.content

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import auth2.AuthTokens
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.models.NavigationTab
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.StartApp
import java.util.Date

/** The texts [a] shows. */
fun shown(a: Activity): List<String> = StartApp.texts(a.window.decorView)

/** Waits until [a] shows a text containing [text]. */
fun waitText(a: Activity, text: String): Boolean = StartApp.waitFor { shown(a).any { it.contains(text) } }

/** The next activity the app started from [a] (the push permission request aside). */
fun started(a: Activity): Intent? {
    var next = shadowOf(a).nextStartedActivity
    while (next != null && next.component == null) next = shadowOf(a).nextStartedActivity
    return next
}

/** Delivers what [main] started: to itself as a single-top intent, else as a new activity. */
fun follow(main: ActivityController<Activity>): Activity {
    val next = started(main.get()) ?: return main.get()
    return if (next.component!!.className == main.get().javaClass.name) main.newIntent(next).get() else StartApp.launch(next).get()
}

/** Taps a tab of the bottom navigation as the customer does, once the tabs have come. */
fun openTab(main: ActivityController<Activity>, tab: NavigationTab): Activity {
    val label = tab.getLabelText(main.get())
    StartApp.waitFor { label in StartApp.clickables(main.get()) }
    StartApp.clickables(main.get())[label]!!()
    return follow(main)
}

/** A signed-in customer, as the login leaves the account (its token is the customer's key on the server). */
fun signIn(token: String) {
    val hour = System.currentTimeMillis() + 3_600_000
    PosAccount.addAccount(PosAccount("+15550001"), AuthTokens(token, Date(hour), "refresh-$token", Date(hour)), null)
}

/** Taps the (innermost) Compose button whose icon says [description]; false when none shows. */
fun tapIcon(a: Activity, description: String): Boolean {
    fun says(n: SemanticsNode): Boolean =
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true || n.children.any { says(it) }
    fun find(n: SemanticsNode): (() -> Unit)? {
        n.children.firstNotNullOfOrNull { find(it) }?.let { return it }
        val click = n.config.getOrNull(SemanticsActions.OnClick)?.action
        return if (click != null && says(n)) { { click() } } else null
    }
    val click = StartApp.composeRoots(a.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
    click?.invoke()
    return click != null
}

/** The web views under [v] (a Compose AndroidView's too). */
fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v)
    else if (v is ViewGroup) (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) } else emptyList()

/** A JSON object for the server's data. */
fun json(text: String): com.google.gson.JsonObject = com.google.gson.JsonParser.parseString(text).asJsonObject
