// Paying a placed order online (PaymentActivity as the order screen opens it): the tips first when the store offers
// them, then the processor's web form (OnlinePaymentFragment), and the gateway's answer.
package jobs.payment

import android.app.Activity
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

    private fun open(customer: String): Pair<Activity, String> {
        OrderJobs.signIn(customer)
        StartApp.launch()
        val id = Payments.placed(payment, customer, 840)
        val online = PaymentInstrument.createPlaceholder(OrderDto.PaymentType.MOBILE, PaymentProcessorType.ALPHA_BANK)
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
        payment.gatewayPaid.add(id)
        // the gateway returns to the processor's return URL
        shadowOf(web).webViewClient.onPageStarted(web, "${PaymentApi.GATEWAY}done/$id", null)
        SignIn.waitText(a, a.getString(R.string.order_success))
        assertEquals(2, payment.orders.orders[id]!!.get("paymentStatus").asInt)
        assertEquals(924, payment.orders.orders[id]!!.get("paid").asInt)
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
