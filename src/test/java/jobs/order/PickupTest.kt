// Checkout jobs: the pick-up store chosen on the order screen, from the store list and from its map,
// for a tenant without a main store (each order chooses its store); the placed order has the chosen store.
package jobs.order

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.AuthApi
import backend.OrderApi
import com.google.gson.JsonParser
import com.mirotra.customer.core.order.fragments.OrderFragment
import com.mirotra.customer.core.order.fragments.StoreListSelectionFragment
import com.mirotra.customer.core.order.fragments.StoreOnYandexMapFragment
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.mapview.MapView
import com.yumasoft.ypos.sushiwhite.customer.R
import jobs.store.Screens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
@Config(qualifiers = "h2000dp")
class PickupTest {
    companion object {
        lateinit var orders: OrderApi
        lateinit var auth: AuthApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            orders = OrderApi(StartApp.backend, StartApp.api)
            auth = AuthApi(StartApp.backend, StartApp.api)
            // no main store for the tenant, so each order picks its store (and no region is chosen);
            // maps are Yandex's (Google's need Play services)
            StartApp.api.tenant().getAsJsonObject("storeSettings").remove("mainStoreId")
            StartApp.api.tenant().getAsJsonArray("externalMaps")[0].asJsonObject.addProperty("externalMapType", 2019)
            // the Harbour store sells the roll too, at its own price
            StartApp.api.data.getAsJsonObject("menus").getAsJsonArray("s2")[0].asJsonObject.getAsJsonArray("menuItems")
                .add(JsonParser.parseString("""{"menuItemId": "m1", "name": "Philadelphia roll", "price": 480, "priceWithPromo": 480}"""))
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The cart opened from the store list's Central store (its menu's cart button), on the order screen paid in cash. */
    private fun cashOrder(token: String): Activity {
        OrderJobs.customer(auth, token)
        return OrderJobs.cashOrder(orders, token) {
            val list = Screens.storeList("Sushi White Central")
            Screens.row(list, "Sushi White Central").performClick()
            val menu = StartApp.launch(Screens.started(list)).get()
            assertTrue("no cart button: ${StartApp.texts(menu.window.decorView)}", StartApp.waitFor { menu.findViewById<View>(R.id.toolbar_cartButton)?.isShown == true })
            OrderJobs.orderActivity(menu) { menu.findViewById<View>(R.id.toolbar_cartButton).performClick() }
        }
    }

    /** The order screen's store row opens the store list (tapped again while the row ignores taps within two seconds of the last). */
    private fun storeList(order: Activity): StoreListSelectionFragment {
        OrderJobs.settled(order)
        var list: StoreListSelectionFragment? = null
        assertTrue("no store list: ${StartApp.texts(order.window.decorView)}", StartApp.waitFor {
            list = Screens.fragments((order as FragmentActivity).supportFragmentManager).filterIsInstance<StoreListSelectionFragment>().firstOrNull()
            if (list == null) OrderJobs.row(order, "Sushi White Central").performClick()
            list?.view?.let { v -> harbour(v) != null } == true
        })
        return list!!
    }

    /** The list's row of the Harbour store (its name, address and opening on separate lines). */
    private fun harbour(v: View): View? = Screens.views(v).firstOrNull { it is TextView && it.isShown && it.text.startsWith("Sushi White Harbour") }
        ?.let { var r: View = it; while (r.parent !is RecyclerView) r = r.parent as View; r }

    /** The order moves to the Harbour store: the server reprices it there, the order screen shows it, and it is placed there. */
    private fun placedAtHarbour(order: Activity, token: String) {
        jobs.profile.Profile.until({ "store not changed: ${OrderJobs.stored(orders, token)}" }) { OrderJobs.stored(orders, token).get("storeId").asString == "s2" }
        val total = order.getString(R.string.total, "960.00")
        assertTrue("not shown: ${StartApp.texts(order.window.decorView)}", StartApp.waitFor {
            StartApp.texts(order.window.decorView).let { "Sushi White Harbour" in it && total in it }
        })
        OrderJobs.place(order)
        val stored = OrderJobs.stored(orders, token)
        assertEquals(1, stored.get("orderStatus").asInt)
        assertEquals("s2", stored.get("storeId").asString)
    }

    /** An item added in the menu of a store from the store list: the bottom navigation's cart opens that store's cart with it. */
    @Test
    fun cartTabShowsTheMenuStoresCart() {
        val list = Screens.storeList("Sushi White Central")
        Screens.row(list, "Sushi White Central").performClick()
        val menu = StartApp.launch(Screens.started(list)).get()
        assertTrue("no roll: ${StartApp.texts(menu.window.decorView)}", StartApp.waitFor {
            StartApp.tap(menu.window.decorView, "Rolls"); "California roll" in StartApp.texts(menu.window.decorView)
        })
        Screens.row(menu, "California roll").findViewById<View>(R.id.item_addToCartButton).performClick()
        // the cart tab shows the cart's total
        var cartTab: (() -> Unit)? = null
        assertTrue("no cart tab: ${StartApp.clickables(menu).keys}", StartApp.waitFor {
            cartTab = StartApp.clickables(menu).entries.firstOrNull { it.key.contains("390") }?.value; cartTab != null
        })
        val cart = OrderJobs.orderActivity(menu) { cartTab!!() }
        assertTrue("not in the cart: ${StartApp.texts(cart.window.decorView)}", StartApp.waitFor { "California roll" in StartApp.texts(cart.window.decorView) })
    }

    /** The Harbour store tapped in the store list: the order is placed there. */
    @Test
    fun pickupStoreFromTheList() {
        val order = cashOrder("tok-store-list")
        // the order screen has the cart's store, for its fallback to the store's saved order
        val screen = Screens.fragments((order as FragmentActivity).supportFragmentManager).single { it is OrderFragment }
        assertEquals("s1", screen.requireArguments().getString("store_id"))
        val list = storeList(order)
        harbour(list.requireView())!!.performClick()
        placedAtHarbour(order, "tok-store-list")
    }

    /** The store list's map button shows the stores as pins; the Harbour pin tapped: the order is placed there. */
    @Test
    fun pickupStoreFromTheMap() {
        val order = cashOrder("tok-store-map")
        storeList(order)
        order.findViewById<ViewGroup>(R.id.toolbarArea).getChildAt(0).performClick()
        var map: MapView? = null
        assertTrue("no map", StartApp.waitFor {
            val f = Screens.fragments((order as FragmentActivity).supportFragmentManager).filterIsInstance<StoreOnYandexMapFragment>().firstOrNull()
            map = f?.view?.findViewById(R.id.mapview); map?.let { it.width > 0 } == true
        })
        // the pins of both stores lie close together at the map's first zoom; the Harbour's is drawn last, on top
        Screens.tapMap(map!!, Point(55.76, 37.64))
        placedAtHarbour(order, "tok-store-map")
    }
}
