// The home screen jobs from the app's start: the HOME tab with the server's blocks, each opening its screen,
// against the backend stand-in (StartApi's seed with HomeApi, ContentApi and HistoryApi).
package jobs.home

import backend.ContentApi
import backend.HistoryApi
import backend.HomeApi
import com.mirotra.customer.core.auth.activities.AuthActivity
import com.mirotra.customer.core.common.models.NavigationTab
import com.mirotra.customer.core.homescreen.fragments.HomeScreenFragment
import com.mirotra.customer.core.common.models.AppSection
import com.mirotra.customer.core.news.activities.NewsActivity
import jobs.content.json
import jobs.content.openTab
import jobs.content.shown
import jobs.content.waitText
import jobs.content.signIn
import jobs.content.started
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class HomeJobsTest {
    companion object {
        lateinit var home: HomeApi
        lateinit var history: HistoryApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            home = HomeApi(StartApp.backend, StartApp.api)
            ContentApi(StartApp.backend, StartApp.api)
            history = HistoryApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The HOME tab shows the region's promos from the server; tapping one opens its details. */
    @Test
    fun homeShowsPromosAndOpensOne() {
        val a = openHome("Free miso soup")
        see(a, "Two rolls for one")
        tap("Two rolls for one")
        see(a, "Two rolls for one in every store of the region.")
        assertTrue(StartApp.backend.log.toString(), "GET Promo/Get" in StartApp.backend.log)
    }

    /** Without an account the home's Log in opens the sign-in. */
    @Test
    fun loggedOutHomeLeadsToSignIn() {
        val a = openHome("Log in")
        tap("Log in")
        assertEquals(AuthActivity::class.java.name, started(a)?.component?.className)
    }

    /** The news block lists the server's news; tapping one opens the news item with its text. */
    @Test
    fun newsOnHomeOpensTheNewsItem() {
        val a = openHome("Free miso soup")
        see(a, "Harbour store opens", below = true)
        tap("Harbour store opens")
        val news = started(a)!!
        assertEquals(NewsActivity::class.java.name, news.component!!.className)
        val item = StartApp.launch(news).get()
        see(item, "read the whole story in the app")
    }

    /** A signed-in customer's home shows the points the server keeps and the card's QR; points open the profile, the QR its sheet. */
    @Test
    fun signedInHomeShowsPointsAndTheCardQr() {
        signIn("tok-home")
        synchronized(StartApp.backend) {
            home.points["tok-home"] = 120.0
            home.cards["tok-home"] = "7700123"
        }
        val a = openHome("Your points")
        see(a, "120")
        tap("Your QR code")
        see(a, "Card number 7700123")
        tap("Your points")
        assertEquals(AppSection.PROFILE.navDrawerId, started(a)!!.getIntExtra("extra_show_profile", 0))
        see(a, "Open now: 2", below = true)
        tap("Open now: 2")
        assertEquals(AppSection.BROWSE.navDrawerId, started(a)!!.getIntExtra("extra_show_profile", 0))
    }

    /** A signed-in customer's personal promos show on the home with the progress the server keeps; one opens its details. */
    @Test
    fun personalPromosOnHomeShowProgressAndOpen() {
        signIn("tok-personal")
        val promos = StartApp.api.data.getAsJsonArray("promos")
        synchronized(StartApp.backend) {
            promos.add(json("""{"itemId":"p3","name":"Birthday roll","qty":5,"personal":true,"regionId":"r0"}"""))
            home.personal["tok-personal"] = mapOf("p3" to 2.0)
        }
        try {
            val a = openHome("2 of 5 bought")
            tap("Birthday roll")
            see(a, "Birthday roll in every store of the region.")
        } finally {
            synchronized(StartApp.backend) { promos.remove(promos.size() - 1) }
        }
    }

    /** A personal promo drawn as item icons shows on the home before any icon image is loaded. */
    @Test
    fun personalPromoWithItemIconsShowsOnHome() {
        signIn("tok-icons")
        val promos = StartApp.api.data.getAsJsonArray("promos")
        synchronized(StartApp.backend) {
            promos.add(json("""{"itemId":"p4","name":"Coffee card","qty":3,"personal":true,"regionId":"r0","electronicCouponsViewOptions":[{"cumulativePromoType":"WITH_ITEMS_ICONS"}]}"""))
            home.personal["tok-icons"] = mapOf("p4" to 1.0)
        }
        try {
            openHome("Coffee card")
        } finally {
            synchronized(StartApp.backend) { promos.remove(promos.size() - 1) }
        }
    }

    /** The customer's order on its way shows its live status on the home tab. */
    @Test
    fun homeShowsTheCurrentOrdersStatus() {
        signIn(HistoryApi.CUSTOMER)
        val number = history.orders.last().asJsonObject["number"].asString
        openHome("Order $number is on the way")
    }

    /** A home that cannot be loaded (the connection dropped) shows the error view; its retry loads the server's blocks. */
    @Test
    fun homeErrorViewRetriesTheLoad() {
        synchronized(StartApp.backend) { home.down = true }
        val a = try { openHome("Try again") } finally { synchronized(StartApp.backend) { home.down = false } }
        tap("Try again")
        see(a, "Free miso soup")
    }

    /** Offline, a customer whose card came with an earlier home sees that card's QR instead of the error view. */
    @Test
    fun offlineHomeShowsTheCardKeptFromTheLastLoad() {
        signIn("tok-offline")
        synchronized(StartApp.backend) { home.cards["tok-offline"] = "7700555" }
        openHome("Your points")
        synchronized(StartApp.backend) { home.down = true }
        try {
            val b = openTab(StartApp.launch(), NavigationTab.HOME)
            assertTrue(shown(b).toString(), waitText(b, "Card 7700555"))
        } finally { synchronized(StartApp.backend) { home.down = false } }
    }

    /** The categories block shows the main store's menu categories; one opens the store's menu at it. */
    @Test
    fun categoriesOnHomeOpenTheMenuAtOne() {
        synchronized(StartApp.backend) { home.extra += 5 }
        try {
            val a = openTab(StartApp.launch(), NavigationTab.HOME) // "Soups" is also the Menu tab's, which a first start shows
            assertTrue(StartApp.waitFor { (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.any { it is HomeScreenFragment && it.isResumed } })
            see(a, "Soups")
            tap("Soups")
            val menu = started(a)!!
            assertEquals("s1 c2", menu.getStringExtra("extra_store_id") + " " + menu.getStringExtra("extra_category_id"))
        } finally { synchronized(StartApp.backend) { home.extra.clear() } }
    }

    /** The new items block opens the main store's menu at its new items. */
    @Test
    fun newItemsBlockOpensTheMenuAtNewItems() {
        synchronized(StartApp.backend) { home.extra += 7 }
        try {
            val a = openHome("New")
            tap("New")
            val menu = started(a)!!
            assertEquals("s1 is_new_item", menu.getStringExtra("extra_store_id") + " " + menu.getStringExtra("extra_category_id"))
        } finally { synchronized(StartApp.backend) { home.extra.clear() } }
    }

    /** With both new and popular items, one row shows the two; each opens the menu at its selection. */
    @Test
    fun newAndPopularRowOpensEachSelection() {
        synchronized(StartApp.backend) { home.extra += listOf(6, 7) }
        try {
            val a = openHome("Popular")
            tap("Popular")
            assertEquals("is_popular", started(a)!!.getStringExtra("extra_category_id"))
            tap("New")
            assertEquals("is_new_item", started(a)!!.getStringExtra("extra_category_id"))
        } finally { synchronized(StartApp.backend) { home.extra.clear() } }
    }
}
