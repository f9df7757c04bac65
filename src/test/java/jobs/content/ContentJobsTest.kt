// The content jobs from the app's start: the promo tab and the message inbox, each
// reached as the customer reaches it, against the backend stand-in (StartApi's seed with ContentApi).
package jobs.content

import android.content.Intent
import backend.ContentApi
import com.mirotra.customer.core.common.models.AppSection
import com.mirotra.customer.core.main.activities.MainActivity
import com.mirotra.customer.core.common.models.NavigationTab
import com.mirotra.customer.core.messages.activities.MessageActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.HostRunner
import start.StartApp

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

    /** The inbox from a message notification: plain messages are marked read as shown, a rich one opens (MessageActivity) and is marked read. */
    @Test
    fun inboxShowsMessagesAndMarksThemRead() {
        signIn("tok-inbox")
        val events = StartApp.api.data.getAsJsonArray("events")
        events.add(json("""{"id":"e1","customer":"tok-inbox","type":"3","subject":"Welcome","text":"Glad to see you","isRead":false}"""))
        events.add(json("""{"id":"e2","customer":"tok-inbox","type":"6","subject":"Autumn menu","text":"<p>New soups all autumn</p>","isRead":false}"""))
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
        assertTrue(StartApp.waitFor { events[1].asJsonObject["isRead"].asBoolean })
    }

    /** With no promos in the region the PROMO tab says so (and offers no filters, none being set). */
    @Test
    fun promoTabWithoutPromosShowsTheEmptyState() {
        val promos = StartApp.api.data.remove("promos")
        try {
            StartApp.api.data.add("promos", com.google.gson.JsonArray())
            val a = openTab(StartApp.launch(), NavigationTab.PROMO)
            assertTrue(shown(a).toString(), waitText(a, "No promotions"))
            assertTrue(shown(a).toString(), "Open filters" !in shown(a))
        } finally {
            StartApp.api.data.add("promos", promos)
        }
    }

    /** A signed-in customer's PROMO tab has the Personal page with the promos the server keeps for them. */
    @Test
    fun personalPromosShowForTheSignedInCustomer() {
        signIn("tok-personal")
        val promos = StartApp.api.data.getAsJsonArray("promos")
        promos.add(json("""{"itemId":"p3","name":"Birthday roll","personal":true,"imageDto":{"imageId":"img-p3"}}"""))
        content.personal["tok-personal"] = listOf("p3")
        try {
            val a = openTab(StartApp.launch(), NavigationTab.PROMO)
            assertTrue(shown(a).toString(), waitText(a, "Two rolls for one") && waitText(a, "Personal"))
            assertTrue(shown(a).toString(), "Birthday roll" !in shown(a))
            StartApp.tap(a.window.decorView, "Personal")
            assertTrue(shown(a).toString(), waitText(a, "Birthday roll"))
        } finally {
            promos.remove(promos.size() - 1)
        }
    }

    /** The profile's Legal information lists the tenant's documents (a document's page keeps the main looper busy here: not opened). */
    @Test
    fun legalInformationOpensFromTheProfile() {
        jobs.profile.Profile.signIn("tok-legal")
        val main = jobs.profile.Profile.openTab()
        jobs.home.see(main, "Legal information", below = true)
        jobs.home.tap("Legal information")
        val legal = StartApp.launch(started(main)!!).get()
        assertTrue(shown(legal).toString(), waitText(legal, "Terms of service") && waitText(legal, "Privacy policy"))
    }

    /** The news section (the one NavigationHelper.openSection opens) lists the server's news; one opens its details. */
    @Test
    fun newsListOpensANewsItem() {
        val a = StartApp.launch().get()
        com.mirotra.customer.core.common.helpers.NavigationHelper.openSection(a, AppSection.NEWS)
        val news = StartApp.launch(started(a)!!).get()
        assertTrue(shown(news).toString(), waitText(news, "Harbour store opens"))
        StartApp.tap(news.window.decorView, "Harbour store opens")
        assertEquals("n1", started(news)?.getStringExtra("ex_news_id"))
    }
}
