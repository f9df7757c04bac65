// Shared steps of the sign-in tests: open the login from the profile tab as a customer does, type into
// the sign-in screens and read what they show.
package jobs.auth

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.config.AuthConfig
import backend.AuthApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.mirotra.customer.core.common.models.NavigationTab
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import start.StartApp

object SignIn {
    /** The main screen's profile tab without an account: the login opens (AuthActivity). */
    fun openLogin(): Activity {
        val main = mainWithProfileTab()
        val profile = NavigationTab.PROFILE.getLabelText(main)
        while (shadowOf(main).nextStartedActivity != null) Unit
        StartApp.clickables(main)[profile]!!()
        val next = shadowOf(main).nextStartedActivity
        assertTrue("login not opened: $next", next?.component?.className?.endsWith(".AuthActivity") == true)
        val a = StartApp.launch(next).get()
        // the login form follows the server's config, which the login loads as it opens
        val sms = StartApp.api.data.getAsJsonObject("config").get("isSmsLoginEnabled")?.asBoolean == true
        assertTrue("config not loaded", StartApp.waitFor { AuthConfig().isPhoneLoginEnabled == sms })
        return a
    }

    /** Types the phone and taps Proceed; waits until [shown] appears on screen. */
    fun enterPhone(auth: Activity, phone: String, shown: String) {
        auth.findViewById<EditText>(R.id.phone_edit).setText(phone)
        assertTrue(StartApp.tap(auth.window.decorView, auth.getString(R.string.proceed)))
        waitText(auth, shown)
    }

    fun texts(a: Activity) = StartApp.texts(a.window.decorView)

    fun waitText(a: Activity, text: String) {
        var shown = listOf<String>()
        val ok = StartApp.waitFor { shown = texts(a); shown.any { it.contains(text) } }
        assertTrue("'$text' not among $shown; calls ${StartApp.backend.log}", ok)
    }

    /** Types into the [index]-th Compose text field; waits until the field shows it (as dots if a password). */
    fun type(a: Activity, text: String, index: Int = 0) {
        fun fields(): List<SemanticsNode> {
            val fields = mutableListOf<SemanticsNode>()
            fun walk(n: SemanticsNode) {
                if (n.config.getOrNull(SemanticsActions.SetText) != null) fields += n
                n.children.forEach(::walk)
            }
            StartApp.composeRoots(a.window.decorView).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            return fields
        }
        fields()[index].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        val dots = "\u2022".repeat(text.length)
        assertTrue(StartApp.waitFor { fields().getOrNull(index)?.config?.getOrNull(SemanticsProperties.EditableText)?.text in setOf(text, dots) })
    }

    /**
     * The main screen once its bottom navigation shows the profile tab. The bar is installed when the server's
     * settings arrive only if a tab's screen is already shown (BaseNavDrawerActivity.initializeBottomNavigation),
     * else it stays empty until the next resume: then the customer starts the app again, as the start does.
     */
    fun mainWithProfileTab(): Activity {
        for (attempt in 1..2) {
            val main = StartApp.launch().get()
            val profile = NavigationTab.PROFILE.getLabelText(main)
            if (StartApp.waitFor { profile in StartApp.clickables(main) }) return main
            System.err.println("no profile tab among ${StartApp.clickables(main).keys}; calls ${StartApp.backend.log}")
        }
        throw AssertionError("no profile tab after two starts")
    }

    /** Logs in through the login screen with the code the server sends; returns the finished login. */
    fun login(auth: AuthApi, phone: String): Activity {
        val before = auth.lastRequest(phone)
        val a = openLogin()
        enterPhone(a, phone, a.getString(R.string.info_about_sms_code))
        type(a, sent(auth, phone, before).code)
        click(a, a.getString(R.string.all_button_confirm))
        assertTrue("login not finished: ${texts(a)}", StartApp.waitFor { a.isFinishing })
        return a
    }

    /**
     * The code request the app sent for [phone], once one newer than [before] has come: the code screen shows
     * before the server answers, and an earlier step may have left an unused request for the same phone.
     */
    fun sent(auth: AuthApi, phone: String, before: AuthApi.Request? = null): AuthApi.Request {
        var r: AuthApi.Request? = null
        assertTrue("no code sent to $phone", StartApp.waitFor { r = auth.lastRequest(phone); r != null && r !== before })
        return r!!
    }

    /** Taps the Compose node showing [label] in any window of the app (dialogs and sheets too). */
    fun click(a: Activity, label: String) {
        var click: (() -> Unit)? = null
        StartApp.waitFor { click = clickables()[label]; click != null }
        assertTrue("no '$label' among ${clickables().keys}", click != null)
        click!!()
    }

    /** The windows on screen, newest last. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    fun clickables(): Map<String, () -> Unit> {
        val out = mutableMapOf<String, () -> Unit>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { act -> StartApp.texts(n).forEach { out[it] = { act() } } }
            n.children.forEach { walk(it) }
        }
        windows().flatMap { StartApp.composeRoots(it) }.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** Taps the button showing [label] in the dialog on screen. */
    fun tapDialog(label: String) {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue("no dialog", dialog != null)
        assertTrue("no '$label' in the dialog", StartApp.tap(dialog.window!!.decorView, label))
    }

    /** Logged in, the profile tab opens the profile; returns the main screen. */
    fun openProfile(): Activity {
        val main = mainWithProfileTab()
        val profile = NavigationTab.PROFILE.getLabelText(main)
        StartApp.clickables(main)[profile]!!()
        return main
    }
}
