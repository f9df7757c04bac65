// Paying a placed order online (PaymentActivity as the order screen opens it): the tips first when the store offers
// them, then the processor's web form (OnlinePaymentFragment), and the gateway's answer.
package jobs.payment

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import backend.PaymentApi
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.models.PaymentProcessorType
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.payment.models.PaymentInstrument
import com.yumasoft.ypos.sushiwhite.customer.R
import jobs.auth.SignIn
import jobs.order.OrderJobs
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import start.HostRunner
import start.StartApp
import start.StartApp.Companion.texts
import start.StartApp.Companion.waitFor

@RunWith(HostRunner::class)
class OnlinePaymentTest {
    companion object {
        lateinit var payment: PaymentApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            payment = PaymentApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    private fun open(customer: String, type: OrderDto.PaymentType = OrderDto.PaymentType.MOBILE): Pair<Activity, String> {
        OrderJobs.signIn(customer)
        StartApp.launch()
        val id = Payments.placed(payment, customer, 840)
        val online = PaymentInstrument.createPlaceholder(type, if (type == OrderDto.PaymentType.SBP) PaymentProcessorType.SBP else PaymentProcessorType.ALPHA_BANK)
        return StartApp.launch(NavigationHelper.createPaymentIntent(RuntimeEnvironment.getApplication(), id, online)).get() to id
    }

    @Test
    fun aTipThenTheGatewaysFormPaysTheOrder() {
        val (a, id) = open("online-1")
        // each tip as the percent of the order's 840
        assertTrue(Payments.tip(a, "10%").containsAll(listOf("42", "84", "126")))
        val web = Payments.form(a)
        assertEquals(84, payment.orders.orders[id]!!.get("tips").asInt)
        assertEquals("${PaymentApi.GATEWAY}pay/$id?amount=924.00", shadowOf(web).lastLoadedUrl)
        synchronized(StartApp.backend) { payment.gatewayPaid.add(id) }
        // the gateway returns to the processor's return URL
        shadowOf(web).webViewClient.onPageStarted(web, "${PaymentApi.GATEWAY}done/$id", null)
        SignIn.waitText(a, a.getString(R.string.order_success))
        assertEquals(2, payment.orders.orders[id]!!.get("paymentStatus").asInt)
        assertEquals(924, payment.orders.orders[id]!!.get("paid").asInt)
    }

    /** SBP: the server's banks; the chosen bank's link (with the payment's QR id) goes to the bank's app; the order is paid once the bank has. */
    @Test
    fun sbpHandsTheChosenBanksLinkOnAndPaysOnceTheBankHasPaid() {
        val (a, id) = sbp("online-sbp")
        val calls = StartApp.backend.log.size
        StartApp.clickables(a)["Harbour Bank"]!!()
        var bank: Intent? = null
        assertTrue("no bank app started", waitFor { bank = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; bank?.action == Intent.ACTION_VIEW })
        assertEquals("bank100000000002://gateway.example/qr/$id", bank!!.dataString)
        // the bank has not paid yet: the screen waits, asking the server
        val asked = waitFor { "GET Orders/IsNewOrderPaid" in StartApp.backend.log.drop(calls) && a.getString(R.string.sbp_loading_text) in texts(a.window.decorView) }
        assertTrue("not waiting: ${texts(a.window.decorView)}; calls ${StartApp.backend.log.drop(calls)}", asked)
        assertTrue(StartApp.backend.log.drop(calls).none { it.endsWith("Orders/SavePayment") })
        synchronized(StartApp.backend) { payment.gatewayPaid.add(id) }
        SignIn.waitText(a, a.getString(R.string.order_success))
        assertEquals(2, payment.orders.orders[id]!!.get("paymentStatus").asInt)
        assertEquals(882, payment.orders.orders[id]!!.get("paid").asInt)
    }

    /** SBP with a bank that never pays: the app stops asking after its 20 checks and shows the failure. */
    @Test
    fun sbpGivesUpAfterItsChecksWhenTheBankDoesNotPay() {
        val (a, id) = sbp("online-sbp-2")
        val calls = StartApp.backend.log.size
        StartApp.clickables(a)["Riverside Bank"]!!()
        // a second of the clock a round: the checks come 3 s apart
        val failed = waitFor { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); "Payment status check exceeded max retry count." in texts(a.window.decorView) }
        assertTrue("no failure: ${texts(a.window.decorView)}", failed)
        assertEquals(20, StartApp.backend.log.drop(calls).count { it == "GET Orders/IsNewOrderPaid" })
        assertEquals(1, payment.orders.orders[id]!!.get("paymentStatus").asInt)
    }

    /**
     * The SBP screen with the server's banks, after the tip. Its spinner's endless animation asks for a frame every
     * frame, and Robolectric's Choreographer, unless paused, runs each at once with its clock moved on: paused here.
     */
    private fun sbp(customer: String): Pair<Activity, String> {
        ShadowChoreographer.setPaused(true)
        val (a, id) = open(customer, OrderDto.PaymentType.SBP)
        Payments.tip(a, null)
        assertTrue("no banks: ${texts(a.window.decorView)}", waitFor { texts(a.window.decorView).containsAll(payment.sbpBanks.keys) })
        return a to id
    }

    @Test
    fun aDeclinedPaymentShowsTheBanksAnswer() {
        val (a, id) = open("online-2")
        Payments.tip(a, null)
        val web = Payments.form(a)
        shadowOf(web).webViewClient.onPageStarted(web, "${PaymentApi.GATEWAY}done/$id", null)
        SignIn.waitText(a, "The bank declined the payment")
        assertEquals(1, payment.orders.orders[id]!!.get("paymentStatus").asInt)
    }

    @Test
    fun aTipOverTheLimitIsNotSent() {
        val (a, id) = open("online-3")
        assertTrue(waitFor { a.findViewById<EditText>(R.id.amount_value)?.isShown == true })
        a.findViewById<EditText>(R.id.amount_value).setText("100001")
        Payments.tip(a, null)
        assertTrue(texts(a.window.decorView).contains(a.getString(R.string.max_tips, "100000")))
        assertTrue(!payment.orders.orders[id]!!.has("tips"))
    }
}
