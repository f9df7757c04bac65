// Shared steps of the content job tests: what the customer sees, and the screens the app starts as Android would.
package jobs.content

import android.app.Activity
import android.content.Intent
import auth2.AuthTokens
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.models.NavigationTab
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.StartApp
import java.util.Date
import androidx.compose.ui.semantics.getOrNull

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

/** The pages the WebViews under [v] were given (data or URL), as Robolectric's WebView keeps them. */
fun webPages(v: android.view.View): List<String> = when (v) {
    is android.webkit.WebView -> shadowOf(v).let { s ->
        listOfNotNull(s.lastLoadedUrl, s.lastLoadData?.data, s.lastLoadDataWithBaseURL?.data) }
    is android.view.ViewGroup -> (0 until v.childCount).flatMap { webPages(v.getChildAt(it)) }
    else -> emptyList()
}

/** A JSON object for the server's data. */
fun json(text: String): com.google.gson.JsonObject = com.google.gson.JsonParser.parseString(text).asJsonObject

/** Scrolls every scrollable Compose list of [a] down by [px], as the customer's swipe does. */
fun scrollDown(a: Activity, px: Float = 3000f) {
    fun walk(n: androidx.compose.ui.semantics.SemanticsNode) {
        n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.ScrollBy)?.action?.invoke(0f, px)
        n.children.forEach { walk(it) }
    }
    StartApp.composeRoots(a.window.decorView).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
}
