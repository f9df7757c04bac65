// The region choice and the store list's filters and favourites, run from the app's start against the
// backend stand-in (StartApi + StoreApi), with a second region and a store's services in the server's data.
package jobs.store

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import backend.StoreApi
import com.google.gson.JsonParser
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment
import com.mirotra.customer.core.common.push.PushNotificationRegistry
import com.yumasoft.ypos.sushiwhite.customer.R
import jobs.order.OrderJobs
import jobs.store.Screens.row
import jobs.store.Screens.texts
import jobs.store.Screens.waitText
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import start.StartApp
import java.lang.ref.WeakReference

@RunWith(HostRunner::class)
class BrowseJobsTest {
    companion object {
        lateinit var stores: StoreApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            Screens.addLakeside()
            val data = StartApp.api.data
            fun json(s: String) = JsonParser.parseString(s)
            // the harbour store delivers and sells to take away; the others name no services
            data.getAsJsonArray("stores")[1].asJsonObject.add("serviceTypes", json(
                """[{"orderType": "3", "isEnabled": true}, {"orderType": "4", "isEnabled": true}]"""))
            stores = StoreApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The menu's title changes the region: the regions list, a region chosen, and the Menu tab shows its main store's menu. */
    @Test
    fun chooseARegion() {
        val a = Screens.mainMenu()
        assertTrue("no region change among ${texts(a)}", StartApp.tap(a.window.decorView, a.getString(R.string.region_change_title)))
        val picker = StartApp.launch(Screens.started(a)).get()
        assertTrue(StartApp.waitFor { picker.findViewById<View>(R.id.regions_list) != null })
        picker.findViewById<View>(R.id.regions_list).performClick()
        assertTrue("no regions among ${texts(picker)}", waitText(picker, "Lakeside"))
        row(picker, "Lakeside").performClick()
        val menu = Screens.mainMenu(Screens.started(picker), "Lakeside specials")
        assertTrue(texts(menu).toString(), texts(menu).any { it.contains("Lakeside") })
    }

    /** The store list's search box: the stores whose name holds the text typed. */
    @Test
    fun searchTheStoreList() {
        val list = Screens.storeList()
        list.findViewById<SearchView>(R.id.searchView).setQuery("harb", true)
        assertTrue("not searched: ${texts(list)}; ${StartApp.backend.log}",
            StartApp.waitFor { "Sushi White Central" !in texts(list) && "Sushi White Harbour" in texts(list) })
    }

    /** The store list's view made again (as on a return to it) stays registered once for refreshes. */
    @Test
    fun storeListRegisteredOnceForRefreshes() {
        val list = Screens.storeList() as FragmentActivity
        val holder = Screens.fragments(list.supportFragmentManager).single { it is StoreListHolderFragment }
        holder.parentFragmentManager.beginTransaction().detach(holder).commitNow()
        holder.parentFragmentManager.beginTransaction().attach(holder).commitNow()
        val listeners = Screens.field(PushNotificationRegistry.getInstance(), "refreshListeners") as Set<*>
        assertEquals(1, listeners.count { (it as WeakReference<*>).get() === holder })
    }

    /** The filters screen: the stores that deliver only, and the filter counted on the list. */
    @Test
    fun filterTheStoreList() {
        val list = Screens.storeList()
        list.findViewById<View>(R.id.filterButton).performClick()
        val delivery = list.getString(R.string.order_type_delivery)
        assertTrue("no filters among ${texts(list)}", waitText(list, delivery))
        StartApp.tap(list.window.decorView, delivery)
        var apply = list.findViewById<View>(R.id.submit)
        while (!apply.isClickable) apply = apply.parent as View
        apply.performClick()
        assertTrue("not filtered: ${texts(list)}; ${StartApp.backend.log}",
            StartApp.waitFor { "Sushi White Central" !in texts(list) && "Sushi White Harbour" in texts(list) })
        assertEquals("1", list.findViewById<android.widget.TextView>(R.id.toolbar_filterCount).text.toString())
    }

    /** A signed-in customer marks a store as favourite, lists the favourites only, and unmarks it. */
    @Test
    fun favouriteStores() {
        OrderJobs.signIn("tok-fav")
        val list = Screens.storeList()
        row(list, "Sushi White Harbour").findViewById<View>(R.id.store_favoriteMarker).performClick()
        assertTrue("not stored: ${StartApp.backend.log}", StartApp.waitFor { stores.favorites["tok-fav"] == setOf("s2") })
        // the app takes the server's answer in (the row marked) before the next tap: taps while it waits are ignored
        assertTrue("not marked", StartApp.waitFor { row(list, "Sushi White Harbour").findViewById<View>(R.id.store_favoriteMarker).isSelected })
        list.findViewById<View>(R.id.favoriteButton).performClick()
        assertTrue("not only favourites: ${texts(list)}",
            StartApp.waitFor { "Sushi White Central" !in texts(list) && "Sushi White Harbour" in texts(list) })
        assertTrue(row(list, "Sushi White Harbour").findViewById<View>(R.id.store_favoriteMarker).isSelected)
        row(list, "Sushi White Harbour").findViewById<View>(R.id.store_favoriteMarker).performClick()
        assertTrue("not removed: ${StartApp.backend.log}", StartApp.waitFor { stores.favorites["tok-fav"]!!.isEmpty() })
    }
}
