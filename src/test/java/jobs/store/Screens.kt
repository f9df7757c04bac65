// Shared steps of the store, menu and cart tests: the app's screens reached as a customer reaches them.
package jobs.store

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yumasoft.ypos.sushiwhite.customer.R
import com.mirotra.customer.core.common.models.NavigationTab
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.StartApp

object Screens {
    fun idle() = repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    fun texts(a: Activity) = StartApp.texts(a.window.decorView)

    /** Waits until [text] shows (a part of a shown text); on a first start "Try again" is tapped as a customer would. */
    fun waitText(a: Activity, text: String): Boolean {
        val retry = a.getString(R.string.try_again)
        return StartApp.waitFor {
            val shown = texts(a)
            if (retry in shown) StartApp.tap(a.window.decorView, retry)
            shown.any { it.contains(text) }
        }
    }

    /** The visible TextView showing [text]. */
    fun find(v: View, text: String): TextView? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The list row (RecyclerView child) showing [text]. */
    fun row(a: Activity, text: String): View {
        var r: View = find(a.window.decorView, text) ?: throw AssertionError("no '$text' among ${texts(a)}")
        while (r.parent !is RecyclerView) r = r.parent as View
        return r
    }

    /** The main screen with the Menu tab's store menu showing its categories from the server. */
    fun mainMenu(): Activity {
        val main = StartApp.launch()
        val a = main.get()
        val tab = NavigationTab.MENU.getLabelText(a)
        StartApp.waitFor { tab in StartApp.clickables(a) }
        StartApp.clickables(a)[tab]!!()
        idle()
        shadowOf(a).nextStartedActivity?.let { if (it.component?.className == a.javaClass.name) main.newIntent(it) }
        check(waitText(a, "Rolls")) { "no menu among ${texts(a)}" }
        return a
    }

}
