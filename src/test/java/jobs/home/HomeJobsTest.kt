// The home screen jobs from the app's start: the HOME tab with the server's blocks, each opening its screen,
// against the backend stand-in (StartApi's seed with HomeApi, ContentApi and HistoryApi).
package jobs.home

import backend.ContentApi
import backend.HistoryApi
import backend.HomeApi
import com.mirotra.customer.core.auth.activities.AuthActivity
import com.mirotra.customer.core.common.models.AppSection
import com.mirotra.customer.core.news.activities.NewsActivity
import jobs.content.json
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
        home.points["tok-home"] = 120.0
        home.cards["tok-home"] = "7700123"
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
        promos.add(json("""{"itemId":"p3","name":"Birthday roll","qty":5,"personal":true,"regionId":"r0"}"""))
        home.personal["tok-personal"] = mapOf("p3" to 2.0)
        try {
            val a = openHome("2 of 5 bought")
            tap("Birthday roll")
            see(a, "Birthday roll in every store of the region.")
        } finally {
            promos.remove(promos.size() - 1)
        }
    }

    /** The customer's order on its way shows its live status on the home tab. */
    @Test
    fun homeShowsTheCurrentOrdersStatus() {
        signIn(HistoryApi.CUSTOMER)
        val number = history.orders.last().asJsonObject["number"].asString
        openHome("Order $number is on the way")
    }
}
