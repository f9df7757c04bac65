// The store, menu and cart jobs run from the app's start against the backend stand-in (StartApi + StoreApi).
package jobs.store

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.mirotra.customer.core.common.models.NavigationTab
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneYandexMapFragment
import com.mirotra.customer.core.deliveryzone.models.DeliveryZone
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.ui_view.ViewProvider
import android.view.View
import android.os.Looper
import java.time.Duration
import com.mirotra.customer.core.store.fragments.MenuItemFragment
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import com.mirotra.customer.core.common.application.Application
import jobs.order.OrderJobs
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import backend.OrderApi
import backend.StoreApi
import com.mirotra.customer.core.store.activities.StoreInfoActivity
import com.mirotra.customer.core.store.activities.StoreMenuActivity
import com.mirotra.customer.core.store.activities.StoreOnMapActivity
import com.mirotra.customer.core.store.fragments.ModifierItemFragment
import com.yumasoft.ypos.sushiwhite.customer.R
import jobs.store.Screens.idle
import jobs.store.Screens.row
import jobs.store.Screens.texts
import jobs.store.Screens.waitText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class StoreJobsTest {
    companion object {
        lateinit var stores: StoreApi
        lateinit var orders: OrderApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            stores = StoreApi(StartApp.backend, StartApp.api)
            orders = OrderApi(StartApp.backend, StartApp.api)
            // the tenant's maps are Yandex's (Google's need Play services, which Robolectric has not)
            StartApp.api.tenant().getAsJsonArray("externalMaps")[0].asJsonObject.addProperty("externalMapType", 2019)
            // the app settings turn the delivery zones on (their bit 0x100000)
            val settings = StartApp.api.data.getAsJsonObject("settings")
            settings.addProperty("bitSettings", settings.get("bitSettings").asInt or 0x100000)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The roll's stock as the seed has it (not counted) for the next test. */
    @After
    fun restock() = synchronized(StartApp.backend) { stores.stock("m1", null) }

    /** Menu tab: the main store's categories; a category opens its items. */
    @Test
    fun menuShowsCategoriesAndItems() {
        val a = Screens.mainMenu()
        StartApp.tap(a.window.decorView, "Rolls")
        assertTrue("no items among ${texts(a)}", waitText(a, "California roll"))
        assertTrue(texts(a).containsAll(listOf("Philadelphia roll", "450", "California roll", "390")))
    }

    /** A plain item added from the list lands in the cart at its price. */
    @Test
    fun addPlainItemToCart() {
        val a = Screens.mainMenu()
        StartApp.tap(a.window.decorView, "Rolls")
        waitText(a, "Philadelphia roll")
        row(a, "Philadelphia roll").findViewById<android.view.View>(R.id.item_addToCartButton).performClick()
        // the menu's cart bar counts the item and totals its price
        assertTrue("not in the cart: ${texts(a)}", StartApp.waitFor { texts(a).containsAll(listOf("Cart (1)", "450")) })
    }

    /** An item with a required modifier group: the choice is asked for, and its price adds to the item's. */
    @Test
    fun addItemWithModifiers() {
        val a = Screens.mainMenu()
        StartApp.tap(a.window.decorView, "Rolls")
        waitText(a, "Dragon roll")
        row(a, "Dragon roll").findViewById<android.view.View>(R.id.item_addToCartButton).performClick()
        idle()
        // the group's minimum (1) is asked for until a sauce is chosen
        assertTrue(texts(a).toString(), texts(a).containsAll(listOf("Sauce", "Unagi sauce", "Choose at least 1")))
        // one sauce at most: a second choice replaces the first
        Screens.find(Screens.find(a.window.decorView, "Spicy mayo")!!.parent as android.view.View, "+")!!.performClick()
        idle()
        Screens.find(Screens.find(a.window.decorView, "Unagi sauce")!!.parent as android.view.View, "+")!!.performClick()
        idle()
        assertTrue(texts(a).toString(), "Choose at least 1" !in texts(a))
        StartApp.tap(a.window.decorView, "Done")
        // 520 for the roll and 40 for the sauce
        assertTrue("not in the cart: ${texts(a)}", StartApp.waitFor { texts(a).containsAll(listOf("Cart (1)", "560")) })
    }

    /** The menu's search: a query of two letters or more lists the matching items only, a shorter one none. */
    @Test
    fun searchTheMenu() {
        val a = Screens.mainMenu()
        val search = a.findViewById<SearchView>(R.id.searchView)
        search.isIconified = false
        search.findViewById<View>(androidx.appcompat.R.id.search_src_text).requestFocus()
        search.setQuery("drag", true)
        assertTrue("not searched: ${texts(a)}", StartApp.waitFor { "Dragon roll" in texts(a) && "California roll" !in texts(a) })
        search.setQuery("d", true)
        assertTrue("short query searched: ${texts(a)}", StartApp.waitFor { texts(a).none { it.endsWith(" roll") } })
    }

    /** An item sold by weight: its sheet opens at no weight; the amount typed (a positive one) prices it, and it lands in the cart. */
    @Test
    fun addItemByWeight() {
        val a = Screens.mainMenu()
        StartApp.tap(a.window.decorView, "Fish")
        waitText(a, "Salmon fillet")
        row(a, "Salmon fillet").findViewById<View>(R.id.item_addToCartButton).performClick()
        idle()
        val amount = a.findViewById<EditText>(R.id.measureAmount)
        val done = a.findViewById<Button>(R.id.measureDone)
        // the sheet opens at no weight, Add disabled until an amount is typed
        assertEquals("0", amount.text.toString())
        assertFalse("zero accepted", done.isEnabled)
        amount.setText("0.25")
        assertTrue(done.text.toString(), done.isEnabled && done.text.contains("500"))
        done.performClick()
        // 2000 a kilogram, a quarter of a kilogram
        assertTrue("not in the cart: ${texts(a)}", StartApp.waitFor { texts(a).containsAll(listOf("Cart (1)", "500")) })
    }

    /** The cart: a quantity raised reprices the line, and Proceed sends the new quantity to the server. */
    @Test
    fun changeAQuantityInTheCart() {
        OrderJobs.signIn("tok-cart")
        val cart = cartWith("Rolls", "Philadelphia roll")
        row(cart, "Philadelphia roll").findViewById<View>(R.id.menuItemAdd).performClick()
        assertTrue(texts(cart).toString(), texts(cart).containsAll(listOf("2", "900")))
        OrderJobs.views(cart.window.decorView, R.id.checkout_button).single().performClick()
        assertTrue("no order on the server: ${StartApp.backend.log}", StartApp.waitFor { orders.orders.isNotEmpty() })
        val stored = orders.orders.values.single()
        assertEquals(2, stored.getAsJsonArray("orderItems")[0].asJsonObject.get("quantity").asInt)
        assertEquals(900, stored.get("subTotal").asInt)
    }

    /** Lowered to nothing, the item leaves the cart, and the empty cart says so. */
    @Test
    fun removeAnItemFromTheCart() {
        val cart = cartWith("Rolls", "Philadelphia roll")
        row(cart, "Philadelphia roll").findViewById<View>(R.id.menuItemRemove).performClick()
        assertTrue("not emptied: ${texts(cart)}", waitText(cart, cart.getString(R.string.cart_empty)))
        assertNull(order())
    }

    /** The cart refuses more of an item than the store has in stock, and says so. */
    @Test
    fun cartKeepsToTheStock() {
        val cart = cartWith("Soups", "Miso soup")
        row(cart, "Miso soup").findViewById<View>(R.id.menuItemAdd).performClick()
        assertEquals(1, order()!!.orderItems!![0].quantity)
        assertEquals("Only 1 of Miso soup available", ShadowToast.getTextOfLatestToast())
    }

    /** The store stops selling an item that is in the cart: the menu check on opening the cart finds it, and the cart shows it sold out, out of the order. */
    @Test
    fun cartDropsAnItemTheStoreStopped() {
        add("Rolls", "Philadelphia roll")
        synchronized(StartApp.backend) { stores.stock("m1", 0) }
        val cart = OrderJobs.openCart()
        assertTrue("not sold out: ${texts(cart)}", waitText(cart, cart.getString(R.string.item_sold_out)))
        assertTrue(StartApp.backend.log.contains("GET Stores/GetMenuUpdated"))
        assertFalse(row(cart, "Philadelphia roll").findViewById<View>(R.id.menuItemAdd)?.isShown == true)
    }

    /** The store has less in stock than the cart holds: the menu check cuts the line to the stock, and the cart says so. */
    @Test
    fun cartCutsAnItemToTheStock() {
        add("Rolls", "Philadelphia roll", 2)
        synchronized(StartApp.backend) { stores.stock("m1", 1) }
        val cart = OrderJobs.openCart()
        assertTrue("not cut: ${texts(cart)}", waitText(cart, cart.getString(R.string.item_sold_out)))
        assertEquals("1", row(cart, "Philadelphia roll").findViewById<android.widget.TextView>(R.id.menuItemCount).text.toString())
    }

    /** An item's sheet closed at once, before the quantity refresh it runs 200 ms after opening: the late refresh is skipped, and nothing fails. */
    @Test
    fun anItemSheetClosedAtOnce() {
        val a = Screens.mainMenu() as FragmentActivity
        StartApp.tap(a.window.decorView, "Rolls")
        waitText(a, "Philadelphia roll")
        row(a, "Philadelphia roll").findViewById<View>(R.id.item_selectionView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = Screens.fragments(a.supportFragmentManager).single { it is MenuItemFragment } as MenuItemFragment
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the sheet stays open", sheet.isAdded)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** [count] of [item] of [category] added from the Menu tab. */
    private fun add(category: String, item: String, count: Int = 1) {
        val a = Screens.mainMenu()
        StartApp.tap(a.window.decorView, category)
        waitText(a, item)
        repeat(count) { row(a, item).findViewById<View>(R.id.item_addToCartButton).performClick(); idle() }
        assertTrue(StartApp.waitFor { "Cart ($count)" in texts(a) })
    }

    /** The cart (order screen) with [item] of [category] added from the Menu tab. */
    private fun cartWith(category: String, item: String): android.app.Activity {
        add(category, item)
        val cart = OrderJobs.openCart()
        assertTrue("no cart among ${texts(cart)}", waitText(cart, item))
        return cart
    }

    private fun order() = Application.getComponent().getOrderModel().getOrder("s1", true)?.takeIf { it.getItemsCount() > 0 }

    /** The home screen's stores card opens the store list from the server; a store opens its menu. */
    @Test
    fun storeListOpensAStoresMenu() {
        val main = StartApp.launch().get()
        val list = StartApp.launch(Intent(main, main.javaClass).putExtra("extra_show_profile", 3)).get()
        assertTrue("no stores among ${texts(list)}", waitText(list, "Sushi White Harbour"))
        assertTrue(texts(list).contains("Sushi White Central"))
        row(list, "Sushi White Harbour").performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(StoreMenuActivity::class.java.name, opened.component!!.className)
        val menu = StartApp.launch(opened).get()
        assertTrue("no store menu among ${texts(menu)}", waitText(menu, "Sets"))
    }

    /** Store details: info, hours, promos and reviews of the store. */
    @Test
    fun storeInfoShowsDetails() {
        val main = StartApp.launch().get()
        val info = StartApp.launch(Intent(main, StoreInfoActivity::class.java).putExtra("extra_store_id", "s1")).get()
        assertTrue("no store info among ${texts(info)}", waitText(info, "Great rolls"))
        // its tabs: info with the hours of each day, reviews from the server, promos
        assertTrue(texts(info).toString(), texts(info).containsAll(listOf("Sushi White Central", "Monday", "Great rolls", "Anna", "Fresh and fast", "Two rolls for one")))
    }

    /** The Zones tab: the tenant's zones from the server; a point tapped inside one shows the store that delivers there and its terms. */
    @Test
    fun deliveryZoneOfATappedPoint() {
        val a = mapTab()
        assertTrue("no zones: ${Screens.fragments(a.supportFragmentManager)} ${texts(a)} ${StartApp.backend.log}",
            StartApp.waitFor { StartApp.backend.log.any { it.endsWith("GetTenantDeliveryZones") } })
        val zones = Screens.fragments(a.supportFragmentManager).first { it is DeliveryZoneYandexMapFragment }
        // the server's answer drawn (in loaded runs it comes back after the request is logged) before the tap
        assertTrue("zones not drawn", StartApp.waitFor { (Screens.field(zones, "deliveryZones") as List<*>).isNotEmpty() })
        idle()
        val map = Screens.views(a.window.decorView).filterIsInstance<MapView>().single()
        // a point of the harbour zone, outside the centre's
        Screens.tapMap(map, Point(55.7555, 37.631))
        var balloon: PlacemarkMapObject? = null
        assertTrue("no balloon", StartApp.waitFor { balloon = Screens.field(zones, "selectedPlacemark") as PlacemarkMapObject?; balloon != null })
        assertEquals("Sushi White Harbour", (balloon!!.userData as DeliveryZone).name)
        val shown = StartApp.texts((Screens.field(balloon!!, "icon") as ViewProvider).view)
        assertTrue(shown.toString(), shown.any { it.contains("Sushi White Harbour") } && shown.any { it.contains("150") })
        // a point outside every zone: the balloon closes and none opens
        Screens.tapMap(map, Point(55.70, 37.55))
        assertTrue("balloon left open", StartApp.waitFor { Screens.field(zones, "selectedPlacemark") == null })
    }

    /** The Zones tab when the server finds no zones for the tenant's key: the failure is logged, and the map stays without zones. */
    @Test
    fun deliveryZonesNotFound() {
        val key = stores.data.get("zonesKey")
        synchronized(StartApp.backend) { stores.data.addProperty("zonesKey", "gone") }
        try {
            val a = mapTab()
            assertTrue("not logged", StartApp.waitFor { ShadowLog.getLogs().any { it.msg.startsWith("Error downloading delivery zones") } })
            val zones = Screens.fragments(a.supportFragmentManager).first { it is DeliveryZoneYandexMapFragment }
            assertTrue((Screens.field(zones, "deliveryZones") as List<*>).isEmpty())
        } finally { synchronized(StartApp.backend) { stores.data.add("zonesKey", key) } }
    }

    /** A modifier's sheet that the system re-creates (as on a rotation) has lost the item's choice: it closes. */
    @Test
    fun aRecreatedModifierSheetCloses() {
        val a = Screens.mainMenu() as FragmentActivity
        StartApp.tap(a.window.decorView, "Rolls")
        waitText(a, "Dragon roll")
        row(a, "Dragon roll").findViewById<View>(R.id.item_addToCartButton).performClick()
        idle()
        generateSequence(Screens.find(a.window.decorView, "Unagi sauce") as View?) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
        val sheet = Screens.fragments(a.supportFragmentManager).single { it is ModifierItemFragment }
        // as the system re-creates it: the class's own constructor and the saved arguments
        val again = ModifierItemFragment().apply { arguments = sheet.arguments }
        sheet.parentFragmentManager.beginTransaction().remove(sheet).add(again, "ModifierItemFragment").commitNow()
        idle()
        assertFalse("the re-created sheet stays open", again.isAdded)
    }

    /** The Map tab's stores: a pin for each store from the server; a pin tapped shows the store's balloon, which opens its menu. */
    @Test
    fun storesOnTheMap() {
        val a = mapTab()
        val zones = Screens.fragments(a.supportFragmentManager).first { it is DeliveryZoneYandexMapFragment }
        // what the tab draws first (its zones, or the stores' points where it opens without them) drawn before the
        // switch: zones that come after it are drawn over the stores' pins, and the pin's tap opens the zone's balloon
        assertTrue("zones not drawn: ${StartApp.backend.log}",
            StartApp.waitFor { listOf("deliveryZones", "storePoints").any { (Screens.field(zones, it) as List<*>).isNotEmpty() } })
        a.findViewById<View>(R.id.stores_button).performClick()
        val map = Screens.views(a.window.decorView).filterIsInstance<MapView>().single()
        assertTrue("no stores: ${StartApp.backend.log}", StartApp.waitFor { (Screens.field(zones, "stores") as List<*>).size == 2 })
        Screens.tapMap(map, Point(55.76, 37.64))
        var balloon: PlacemarkMapObject? = null
        assertTrue("no balloon", StartApp.waitFor { balloon = Screens.field(zones, "selectedPlacemark") as PlacemarkMapObject?; balloon != null })
        val shown = StartApp.texts((Screens.field(balloon!!, "icon") as ViewProvider).view)
        assertTrue(shown.toString(), "Sushi White Harbour" in shown)
        Screens.tapMap(map, balloon!!.geometry)
        val opened = Screens.started(a)
        assertEquals(StoreMenuActivity::class.java.name, opened.component!!.className)
        assertEquals("s2", opened.getStringExtra("extra_store_id"))
    }

    /** The main screen at its Map tab (the delivery zones' map), as the tab opens it. */
    private fun mapTab(): FragmentActivity {
        val main = StartApp.launch().get()
        val tab = NavigationTab.DELIVERY_ZONES.getLabelText(main)
        assertTrue("no zones tab", StartApp.waitFor { tab in StartApp.clickables(main) })
        StartApp.clickables(main)[tab]!!()
        // the tab opens the main screen at its section
        var opened = Screens.started(main)
        while (opened.getIntExtra("extra_show_profile", -1) != NavigationTab.DELIVERY_ZONES.navDrawerId) opened = Screens.started(main)
        return StartApp.launch(opened).get() as FragmentActivity
    }

    /** Store details: its address opens the store on a map, centred on the store. */
    @Test
    fun storeOnAMap() {
        val main = StartApp.launch().get()
        val info = StartApp.launch(Intent(main, StoreInfoActivity::class.java).putExtra("extra_store_id", "s1")).get()
        assertTrue(waitText(info, "Great rolls"))
        info.findViewById<View>(R.id.store_infoAddressClickable).performClick()
        val opened = Screens.started(info)
        assertEquals(StoreOnMapActivity::class.java.name, opened.component!!.className)
        val map = StartApp.launch(opened).get()
        idle()
        assertEquals("Sushi White Central", map.title.toString())
        val target = Screens.views(map.window.decorView).filterIsInstance<MapView>().single().map.cameraPosition.target
        assertEquals(55.75, target.latitude, 1e-6)
        assertEquals(37.61, target.longitude, 1e-6)
    }
}
