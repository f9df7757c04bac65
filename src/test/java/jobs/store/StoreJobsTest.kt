// The store, menu and cart jobs run from the app's start against the backend stand-in (StartApi + StoreApi).
package jobs.store

import android.content.Intent
import backend.StoreApi
import com.mirotra.customer.core.store.activities.StoreInfoActivity
import com.mirotra.customer.core.store.activities.StoreMenuActivity
import com.yumasoft.ypos.sushiwhite.customer.R
import jobs.store.Screens.idle
import jobs.store.Screens.row
import jobs.store.Screens.texts
import jobs.store.Screens.waitText
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class StoreJobsTest {
    companion object {
        lateinit var stores: StoreApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            stores = StoreApi(StartApp.backend, StartApp.api)
            // the tenant's maps are Yandex's (Google's need Play services, which Robolectric has not)
            StartApp.api.tenant().getAsJsonArray("externalMaps")[0].asJsonObject.addProperty("externalMapType", 2019)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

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
        assertTrue(texts(info).containsAll(listOf("Sushi White Central", "Monday", "Great rolls", "Anna", "Fresh and fast")))
    }
}
