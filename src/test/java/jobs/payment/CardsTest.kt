// Saving a bank card (AddBankCardActivity with the gateway's card form in WebViewAddCardFragment), opened with the
// intent NavigationHelper.openAddCard sends when a fridge asks for a card.
package jobs.payment

import android.app.Activity
import android.webkit.WebView
import backend.PaymentApi
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.yumasoft.ypos.sushiwhite.customer.R
import jobs.auth.SignIn
import jobs.device.Device
import jobs.order.OrderJobs
import jobs.profile.Profile
import backend.ProfileApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.HostRunner
import start.StartApp
import start.StartApp.Companion.waitFor

@RunWith(HostRunner::class)
@Config(qualifiers = "h2000dp")
class CardsTest {
    companion object {
        lateinit var payment: PaymentApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            payment = PaymentApi(StartApp.backend, StartApp.api)
            Profile.api = ProfileApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The add-card screen of store s1 for a signed-in customer; its WebView once the gateway's form loads. */
    private fun openForm(customer: String): Pair<Activity, WebView> {
        OrderJobs.signIn(customer)
        val main = StartApp.launch().get()
        NavigationHelper.openAddCard(main, "s1")
        val a = StartApp.launch(shadowOf(main).nextStartedActivity).get()
        var web: WebView? = null
        assertTrue("no card form: ${SignIn.texts(a)}; calls ${StartApp.backend.log}",
            waitFor { web = Device.find(a.window.decorView, WebView::class.java); web != null && shadowOf(web).lastLoadedUrl != null })
        return a to web!!
    }

    @Test
    fun aCardEnteredOnTheGatewaysFormIsSaved() {
        val (a, web) = openForm("card-1")
        val form = shadowOf(web).lastLoadedUrl
        synchronized(StartApp.backend) { payment.gatewayCards[form] = "5555 **** 4444" }
        // the gateway returns to the app's return URL
        shadowOf(web).webViewClient.onPageStarted(web, "$form/done", null)
        SignIn.waitText(a, a.getString(R.string.complete_card_add))
        assertEquals("5555 **** 4444", payment.cards["card-1"]!!.single().asJsonObject.get("maskedPan").asString)
        assertTrue("the screen stays", waitFor { a.isFinishing })
    }

    @Test
    fun leavingTheFormWithoutACardSavesNone() {
        val (a, web) = openForm("card-2")
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl + "/done", null)
        SignIn.waitText(a, a.getString(R.string.complete_with_error_card_add))
        assertTrue(payment.cards["card-2"]!!.isEmpty)
    }

    /** The card form's screen re-created by the system (a rotation) comes back without a crash, its card form fragment in place. */
    @Test
    fun theCardFormSurvivesARecreatedScreen() {
        OrderJobs.signIn("card-4")
        val main = StartApp.launch().get()
        NavigationHelper.openAddCard(main, "s1")
        val screen = StartApp.launch(shadowOf(main).nextStartedActivity)
        screen.recreate()
        val fragments = (screen.get() as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
        assertTrue("fragments: $fragments", fragments.any { it is com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment })
    }

    /** Profile tab -> My cards: the sheet lists the customer's saved cards; a card's delete, confirmed, removes it on the server. */
    @Test
    fun theProfileListsTheSavedCardsAndRemovesOne() {
        Profile.signIn("card-3")
        synchronized(StartApp.backend) {
            payment.addCard("card-3", "s1", "4111 **** 1111")
            payment.addCard("card-3", "s1", "5555 **** 4444")
        }
        val main = Profile.openTab()
        val label = main.getString(R.string.my_cards)
        // the profile shown (its phone from the server), then its cards button
        Profile.until("no cards button: ${Profile.shown()}") { Profile.shown().any { it.endsWith("+15550001") } && label in StartApp.clickables(main) }
        StartApp.clickables(main)[label]!!()
        fun listed(card: String) = Profile.shown().any { it.endsWith(card) }
        Profile.until("no cards: ${Profile.shown()}") { listed("4111 **** 1111") && listed("5555 **** 4444") }
        // the delete button after the first card's number
        val nodes = Profile.nodes()
        val row = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.endsWith("4111 **** 1111") } == true }
        nodes.drop(row).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        Profile.until("no confirmation: ${Profile.shown()}") { main.getString(R.string.delete_card_title) in Profile.shown() }
        val confirm = Profile.nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null }
        confirm.config[SemanticsActions.OnClick].action!!()
        Profile.until({ "not removed: ${payment.cards["card-3"]}" }) { payment.cards["card-3"]!!.size() == 1 }
        Profile.until("still listed: ${Profile.shown()}") { !listed("4111 **** 1111") && listed("5555 **** 4444") }
    }
}
