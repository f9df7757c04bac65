// The content jobs from the app's start: the promo tab and the message inbox, each
// reached as the customer reaches it, against the backend stand-in (StartApi's seed with ContentApi).
package jobs.content

import android.content.Intent
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.ContentApi
import com.mirotra.customer.core.common.helpers.AppSettings
import com.mirotra.customer.core.common.models.AppSection
import com.mirotra.customer.core.main.activities.MainActivity
import com.mirotra.customer.core.common.models.NavigationTab
import com.mirotra.customer.core.common.push.PushNotificationRegistry
import com.mirotra.customer.core.promo.fragments.PromoListContainerFragment
import com.mirotra.customer.core.messages.activities.MessageActivity
import com.mirotra.customer.core.news.activities.NewsActivity
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import start.HostRunner
import start.StartApp
import jobs.store.Screens
import java.lang.ref.WeakReference

@RunWith(HostRunner::class)
class ContentJobsTest {
    companion object {
        lateinit var content: ContentApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            content = ContentApi(StartApp.backend, StartApp.api)
            jobs.profile.Profile.api = backend.ProfileApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The PROMO tab lists the region's promos; tapping one opens its details from the server. */
    @Test
    fun promoTabListsPromosAndOpensOne() {
        val a = openTab(StartApp.launch(), NavigationTab.PROMO)
        assertTrue(shown(a).toString(), waitText(a, "Two rolls for one") && waitText(a, "Free miso soup"))
        StartApp.tap(a.window.decorView, "Two rolls for one")
        assertTrue(shown(a).toString(), waitText(a, "Two rolls for one in every store of the region."))
        assertTrue(shown(a).toString(), "50 off" in shown(a))
        assertTrue(StartApp.backend.log.toString(), "GET Promo/Get" in StartApp.backend.log)
    }

    /** The inbox from a message notification: plain messages are marked read as shown, a rich one opens (MessageActivity), its HTML in the web view, and is marked read. */
    @Test
    fun inboxShowsMessagesAndMarksThemRead() {
        signIn("tok-inbox")
        val events = StartApp.api.data.getAsJsonArray("events")
        synchronized(StartApp.backend) {
            events.add(json("""{"id":"e1","customer":"tok-inbox","type":"3","subject":"Welcome","text":"Glad to see you","isRead":false}"""))
            events.add(json("""{"id":"e2","customer":"tok-inbox","type":"6","subject":"Autumn menu","text":"<p>New soups all autumn</p>","isRead":false}"""))
        }
        // the customer taps the app's message notification, which opens the main screen's messages section
        val inbox = StartApp.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("extra_show_profile", AppSection.MESSAGES.navDrawerId)).get()
        assertTrue(shown(inbox).toString(), waitText(inbox, "Glad to see you") && waitText(inbox, "Autumn menu"))
        assertTrue(StartApp.waitFor { events[0].asJsonObject["isRead"].asBoolean })
        assertTrue(!events[1].asJsonObject["isRead"].asBoolean)
        StartApp.tap(inbox.window.decorView, "Autumn menu")
        val next = started(inbox)!!
        assertEquals(MessageActivity::class.java.name, next.component!!.className)
        val message = StartApp.launch(next).get()
        assertTrue(shown(message).toString(), waitText(message, "Autumn menu"))
        var web: WebView? = null
        assertTrue(shown(message).toString(), StartApp.waitFor { web = webViews(message.window.decorView).firstOrNull(); web != null })
        assertTrue("<p>New soups all autumn</p>" in shadowOf(web!!).lastLoadDataWithBaseURL.data)
        assertTrue(StartApp.waitFor { events[1].asJsonObject["isRead"].asBoolean })
    }

    /** The PROMO tab closed (another section in its place) leaves its personal page no longer listening for refreshes. */
    @Test
    fun closedPromoTabStopsListeningForRefreshes() {
        val a = openTab(StartApp.launch(), NavigationTab.PROMO) as FragmentActivity
        fun container() = Screens.fragments(a.supportFragmentManager).firstOrNull { it is PromoListContainerFragment }
        assertTrue("no promo tab", StartApp.waitFor { container()?.let { Screens.field(it, "personalViewModel") } != null })
        val container = container()!!
        val model = Screens.field(container, "personalViewModel")
        container.parentFragmentManager.beginTransaction().remove(container).commitNow()
        val listeners = Screens.field(PushNotificationRegistry.getInstance(), "refreshListeners") as Set<*>
        assertTrue(listeners.none { (it as WeakReference<*>).get() === model })
    }

    /** With no promos in the region the PROMO tab says so (and offers no filters, none being set). */
    @Test
    fun promoTabWithoutPromosShowsTheEmptyState() {
        val promos = synchronized(StartApp.backend) { StartApp.api.data.remove("promos") }
        try {
            synchronized(StartApp.backend) { StartApp.api.data.add("promos", com.google.gson.JsonArray()) }
            val a = openTab(StartApp.launch(), NavigationTab.PROMO)
            assertTrue(shown(a).toString(), waitText(a, "No promotions"))
            assertTrue(shown(a).toString(), "Open filters" !in shown(a))
        } finally {
            synchronized(StartApp.backend) { StartApp.api.data.add("promos", promos) }
        }
    }

    /** A signed-in customer's PROMO tab has the Personal page with the promos the server keeps for them. */
    @Test
    fun personalPromosShowForTheSignedInCustomer() {
        signIn("tok-personal")
        val promos = StartApp.api.data.getAsJsonArray("promos")
        synchronized(StartApp.backend) {
            promos.add(json("""{"itemId":"p3","name":"Birthday roll","personal":true,"imageDto":{"imageId":"img-p3"}}"""))
            content.personal["tok-personal"] = listOf("p3")
        }
        try {
            val a = openTab(StartApp.launch(), NavigationTab.PROMO)
            assertTrue(shown(a).toString(), waitText(a, "Two rolls for one") && waitText(a, "Personal"))
            assertTrue(shown(a).toString(), "Birthday roll" !in shown(a))
            StartApp.tap(a.window.decorView, "Personal")
            assertTrue(shown(a).toString(), waitText(a, "Birthday roll"))
        } finally {
            synchronized(StartApp.backend) { promos.remove(promos.size() - 1) }
        }
    }

    /** The profile's Legal information lists the tenant's documents. */
    @Test
    fun legalInformationOpensFromTheProfile() {
        val legal = openLegal("tok-legal")
        assertTrue(shown(legal).toString(), waitText(legal, "Terms of service") && waitText(legal, "Privacy policy"))
    }

    /** A document from that list opens its page: the web host serves the URL that the app's settings give, and the page's web view loads it. */
    @Test
    fun legalDocumentOpensItsPage() {
        val legal = openLegal("tok-legal-page")
        assertTrue(shown(legal).toString(), waitText(legal, "Terms of service"))
        ShadowChoreographer.setPaused(true) // the page's progress indicator spins (a frame each frame) until the page comes
        StartApp.tap(legal.window.decorView, "Terms of service")
        val url = com.mirotra.customer.core.common.application.Application.getComponent().getLegalUrls().getTermsOfServiceUrl()
        var web: WebView? = null
        assertTrue(shown(legal).toString(), StartApp.waitFor { web = webViews(legal.window.decorView).firstOrNull(); web != null })
        assertEquals(url, shadowOf(web!!).lastLoadedUrl)
        assertTrue(StartApp.backend.log.toString(), "GET legal/terms-of-service" in StartApp.backend.log)
    }

    /** A document that the web host does not have (the tenant's own policy, listed first) says so in a dialog and opens no page. */
    @Test
    fun legalDocumentMissingOnTheWebHostShowsTheError() {
        val legal = openLegal("tok-legal-missing")
        assertTrue(shown(legal).toString(), waitText(legal, "Tenant policy"))
        ShadowChoreographer.setPaused(true)
        StartApp.tap(legal.window.decorView, "Privacy policy") // the first one: under "Tenant policy"
        jobs.home.see(legal, "Please check network connection")
        assertTrue(StartApp.backend.log.toString(), "GET legal/tenant-policy" in StartApp.backend.log)
        assertTrue(webViews(legal.window.decorView).isEmpty())
    }

    /** The profile tab's Legal information row, tapped by a signed-in customer: the list of documents (LegalInformationActivity). */
    private fun openLegal(token: String): android.app.Activity {
        jobs.profile.Profile.signIn(token)
        val main = jobs.profile.Profile.openTab()
        jobs.home.see(main, "Legal information", below = true)
        jobs.home.tap("Legal information")
        return StartApp.launch(started(main)!!).get()
    }

    /** Without the bottom navigation, the drawer's News row (from the home's menu button) lists the server's news; one opens in NewsActivity. */
    @Test
    fun newsListOpensANewsItem() {
        val settings = StartApp.api.data.getAsJsonObject("settings")
        val bits = settings.get("bitSettings").asInt
        synchronized(StartApp.backend) { settings.addProperty("bitSettings", bits and 0x400000.inv()) }
        try {
            // the first start fetches the settings, the next one starts with them
            StartApp.launch()
            assertTrue(StartApp.waitFor { AppSettings.isShowNews() && !AppSettings.isBottomNavigationType() })
            val a = StartApp.launch().get()
            assertTrue(shown(a).toString(), StartApp.waitFor { tapIcon(a, "Navigation Icon") })
            val drawer = a.findViewById<RecyclerView>(R.id.left_drawer)!!
            val layout = a.findViewById<DrawerLayout>(R.id.drawer_layout)!!
            // the drawer slides open as frames draw it (DrawerLayout.computeScroll), which Robolectric does not
            assertTrue(StartApp.waitFor { layout.computeScroll(); (drawer.adapter?.itemCount ?: 0) > 0 && layout.isDrawerOpen(GravityCompat.START) })
            drawer.scrollToPosition(drawer.adapter!!.itemCount - 1)
            assertTrue(StartApp.texts(drawer).toString(), StartApp.waitFor { StartApp.tap(drawer, "News") })
            // the news list's row (the home's news block shows it too, in Compose)
            assertTrue(shown(a).toString(), StartApp.waitFor { StartApp.tap(a.window.decorView, "Harbour store opens") })
            val next = started(a)!!
            assertEquals(NewsActivity::class.java.name, next.component!!.className)
            assertEquals("n1", next.getStringExtra("ex_news_id"))
            assertTrue(StartApp.backend.log.toString(), StartApp.backend.log.any { it.startsWith("GET News/GetList") })
        } finally {
            synchronized(StartApp.backend) { settings.addProperty("bitSettings", bits) }
        }
    }
}
