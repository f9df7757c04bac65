// Shared steps of the profile job tests: a signed-in customer, the screens the app starts for a result
// as Android would, the results handed back, and the dialogs on screen.
package jobs.profile

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.ProfileApi
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.StartApp

object Profile {
    lateinit var api: ProfileApi

    /** A signed-in customer (as the login leaves the account) whom the server knows by [token]. */
    fun signIn(token: String, phone: String = "+15550001", firstName: String = "Ann") =
        synchronized(StartApp.backend) { api.customer(token, phone, firstName) }.also { jobs.content.signIn(token) }

    /** An e-mail contact (not for login) on the customer's [profile] as the server keeps it. */
    fun email(profile: com.google.gson.JsonObject, value: String) = synchronized(StartApp.backend) { profile.getAsJsonArray("contacts").add(
        com.google.gson.JsonParser.parseString("""{"contactType":"1","contactValue":"$value","loginUse":false,"isConfirmed":true}""")) }

    /** An address as the server keeps it (id a1), at a point of the harbour. */
    fun address(full: String) = com.google.gson.JsonParser.parseString(
        """{"customerAddressId":"a1","fullAddress":"$full","country":"Riverland","city":"Riverside","apt":"3","latitude":59.93,"longitude":30.31}""").asJsonObject

    /** The next screen [from] started (the push permission request aside), started as Android does. */
    fun open(from: Activity): Activity {
        var next = shadowOf(from).nextStartedActivityForResult?.intent ?: shadowOf(from).nextStartedActivity
        while (next != null && next.component == null) next = shadowOf(from).nextStartedActivity
        assertTrue("nothing started from ${from.javaClass.simpleName}", next != null)
        return StartApp.launch(next).get()
    }

    /** Hands what [child] finished with back to [parent], for the request that started it. */
    fun result(parent: Activity, child: Activity) {
        val s = shadowOf(child)
        assertTrue("${child.javaClass.simpleName} not finished", StartApp.waitFor { child.isFinishing })
        shadowOf(parent).receiveResult(Intent(child, child.javaClass), s.resultCode, s.resultIntent)
        ShadowLooper.idleMainLooper()
    }

    /** The profile tab of the main screen, signed in; on a first start it may come before the tenant: the customer taps it again. */
    fun openTab(): Activity {
        val calls = StartApp.backend.log.size
        val main = jobs.auth.SignIn.openProfile()
        val label = com.mirotra.customer.core.common.models.NavigationTab.PROFILE.getLabelText(main)
        if (!StartApp.waitFor { "GET Profile/Get" in StartApp.backend.log.drop(calls) }) StartApp.clickables(main)[label]!!()
        return main
    }

    /** The Compose nodes of every window on screen (sheets and dialogs too), in tree order. */
    fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        jobs.auth.SignIn.windows().flatMap { StartApp.composeRoots(it) }.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /**
     * Taps the tab's [index]-th Edit button (name, e-mail, birthday). The tab's rows close their sheet in a
     * LaunchedEffect when first composed: the customer taps once the main looper has run those effects.
     */
    fun edit(index: Int) {
        val edits = { nodes().filter { n ->
            fun edit(m: SemanticsNode): Boolean = "Edit" in (m.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) || m.children.any(::edit)
            n.config.getOrNull(SemanticsActions.OnClick) != null && edit(n)
        } }
        until("no edit button $index among ${shown()}") { edits().size > index }
        ShadowLooper.idleMainLooper()
        edits()[index].config[SemanticsActions.OnClick].action!!()
    }

    /** Types [text] into the [index]-th text field on screen (in sheets too), once it shows. */
    fun type(index: Int, text: String) {
        val fields = { nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null } }
        until("no text field $index among ${shown()}") { fields().size > index }
        fields()[index].config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString(text))
        until("'$text' not typed") { nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == text } }
    }

    /** The texts of every window on screen. */
    fun shown() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** The server's answers and the main looper, until [done]. */
    fun until(what: String, done: () -> Boolean) = until({ what }, done)

    /** As until, with a message that reads the server's data: built, under the backend's lock, once the wait has failed. */
    fun until(what: () -> String, done: () -> Boolean) { if (!StartApp.waitFor(done)) fail(synchronized(StartApp.backend) { "${what()}; calls ${StartApp.backend.log}" }) }
}
