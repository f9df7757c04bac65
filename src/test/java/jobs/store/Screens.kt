// Shared steps of the store, menu and cart tests: the app's screens reached as a customer reaches them.
package jobs.store

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonParser
import android.os.SystemClock
import android.view.MotionEvent
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.mapview.MapView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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

    /** The main screen (from its launch intent or [intent]) with the Menu tab's store menu showing [category] from the server. */
    fun mainMenu(intent: Intent? = null, category: String = "Rolls"): Activity {
        val main = StartApp.launch(intent)
        val a = main.get()
        val tab = NavigationTab.MENU.getLabelText(a)
        StartApp.waitFor { tab in StartApp.clickables(a) }
        StartApp.clickables(a)[tab]!!()
        idle()
        shadowOf(a).nextStartedActivity?.let { if (it.component?.className == a.javaClass.name) main.newIntent(it) }
        check(waitText(a, category)) { "no menu among ${texts(a)}" }
        return a
    }

    /** The store list (the main screen's browse section, as the home screen's stores card opens it) showing [store]. */
    fun storeList(store: String = "Sushi White Harbour"): Activity {
        val main = StartApp.launch().get()
        val list = StartApp.launch(Intent(main, main.javaClass).putExtra("extra_show_profile", 3)).get()
        check(waitText(list, store)) { "no stores among ${texts(list)}" }
        return list
    }

    /** A second region, Lakeside, with its main store and that store's menu, in the server's data. */
    fun addLakeside() {
        val data = StartApp.api.data
        fun json(s: String) = JsonParser.parseString(s)
        data.getAsJsonObject("tenant").getAsJsonArray("regions").add(json(
            """{"id": "r2", "name": "Lakeside", "mainStoreId": "s3", "latitude": 55.9, "longitude": 37.9}"""))
        data.getAsJsonArray("stores").add(json("""{"id": "s3", "name": "Sushi White Lakeside", "regionId": "r2", "rating": 4.2,
            "isOnline": true, "isAvailable": true, "image": {"imageId": "img-s3"},
            "address": {"city": "Lakeside", "street": "Shore Ln", "building": "3", "latitude": 55.9, "longitude": 37.9}}"""))
        data.getAsJsonObject("menus").add("s3", json("""[{"id": "c5", "name": "Lakeside specials",
            "menuItems": [{"menuItemId": "m7", "name": "Eel roll", "price": 480, "priceWithPromo": 480}]}]"""))
    }

    /** The activity [a] started last (a permission request that the app made at its own time aside). */
    fun started(a: Activity): Intent {
        var next: Intent? = null
        StartApp.waitFor { shadowOf(a).nextStartedActivity?.let { if (!StartApp.asksPermission(it)) next = it }; next != null }
        return next ?: throw AssertionError("nothing started from ${a.javaClass.simpleName}")
    }

    /** A tap on the map at [p], as a finger gives it. */
    fun tapMap(map: MapView, p: Point) {
        val s = map.mapWindow.worldToScreen(p)!!
        val t = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, s.x, s.y, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, s.x, s.y, 0))
    }

    fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    fun fragments(m: FragmentManager): List<Fragment> = m.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** A private field's value (a map balloon is a placemark that only the map holds). */
    fun field(o: Any, name: String): Any? {
        var c: Class<*>? = o.javaClass
        while (c != null) {
            c.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(o) }
            c = c.superclass
        }
        return null
    }
}
