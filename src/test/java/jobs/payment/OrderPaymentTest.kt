// Paying online from the order screen: the way to pay chosen there, then the action button opens the payment
// (PaymentActivity, as OrderHolderNavigator.openPayment starts it).
package jobs.payment

import android.content.Intent
import backend.AuthApi
import backend.OrderApiContact
import backend.PaymentApi
import com.yumasoft.ypos.sushiwhite.customer.R
import jobs.auth.SignIn
import jobs.order.OrderJobs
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
class OrderPaymentTest {
    companion object {
        lateinit var payment: PaymentApi
        lateinit var auth: AuthApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            payment = PaymentApi(StartApp.backend, StartApp.api)
            auth = AuthApi(StartApp.backend, StartApp.api)
            OrderApiContact(StartApp.backend, auth)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** Order screen (paid by card) -> the action button: the payment screen, the tip, the gateway's form pays the order, which stays paid. */
    @Test
    fun theOrderScreenPaysTheOrderOnline() {
        OrderJobs.customer(auth, "order-pay")
        val order = OrderJobs.orderScreen()
        // the store offers online payment first: the order screen has it chosen
        assertTrue(order.getString(R.string.enter_card) in OrderJobs.shown())
        OrderJobs.action(order)
        var next: Intent? = null
        assertTrue("no payment screen: ${OrderJobs.shown()}; ${StartApp.backend.log}", waitFor {
            shadowOf(order).nextStartedActivity?.takeIf { it.component?.className?.endsWith(".PaymentActivity") == true }?.let { next = it }
            next != null
        })
        val a = StartApp.launch(next).get()
        // the tips' first choice (5 %) stands
        Payments.tip(a, null)
        val web = Payments.form(a)
        val id = OrderJobs.stored(payment.orders, "order-pay").get("orderId").asString
        assertEquals("${PaymentApi.GATEWAY}pay/$id?amount=945.00", shadowOf(web).lastLoadedUrl)
        synchronized(StartApp.backend) { payment.gatewayPaid.add(id) }
        shadowOf(web).webViewClient.onPageStarted(web, "${PaymentApi.GATEWAY}done/$id", null)
        SignIn.waitText(a, a.getString(R.string.order_success))
        assertTrue(id in payment.paid)
        // the order screen syncs its draft again after the payment: the server keeps the order paid
        assertTrue(waitFor { StartApp.backend.log.dropWhile { it != "POST Orders/SavePayment" }.contains("POST Orders/CreateOrUpdate") })
        assertEquals(2, payment.orders.orders[id]!!.get("paymentStatus").asInt)
        assertEquals(945, payment.orders.orders[id]!!.get("paid").asInt)
    }
}
