// Paying from a push (MobilePaymentActivity, opened with the order the push names): the PIN pad when the app is
// locked, the order with the customer's saved card, tips, and the payment through the payment service.
package jobs.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import backend.PaymentApi
import com.mirotra.customer.core.common.helpers.AppLockHelper
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity
import com.mirotra.customer.core.pin.ui.PinPadView
import com.yumasoft.ypos.sushiwhite.customer.R
import jobs.device.Device
import jobs.order.OrderJobs
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.HostRunner
import start.StartApp
import start.StartApp.Companion.texts
import start.StartApp.Companion.waitFor

/**
 * Every test signs in its own customer (push-1 to push-4), so their orders and cards stay apart on
 * the one backend that start sets up for the whole class.
 */
@RunWith(HostRunner::class)
class PushPaymentTest {
    companion object {
        lateinit var payment: PaymentApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            // This has to come after startBackend, because PaymentApi is built from the backend
            // and api that call sets up.
            payment = PaymentApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** A signed-in customer with a saved card and a placed order of 840; the payment screen for it. */
    private fun open(customer: String, locked: Boolean): Pair<Activity, String> {
        OrderJobs.signIn(customer)
        StartApp.launch()
        if (locked) {
            Payments.setPasscode("1234")
            // the app has been in the background for its auto-lock interval when the push comes
            AppLockHelper.lastPauseTime = System.currentTimeMillis() - AppLockHelper.autoLockInMs
        }
        // The passcode and the lock time are set before the order is placed and the screen is
        // launched, so the screen meets the lock as soon as it opens.
        val id = Payments.placed(payment, customer, 840)
        // Writes to the backend's data are made under the backend's lock, and the card is added
        // before the payment screen starts.
        synchronized(StartApp.backend) { payment.addCard(customer, "s1", "4111 **** 1111") }
        val intent = Intent(RuntimeEnvironment.getApplication(), MobilePaymentActivity::class.java).putExtra("order_id", id)
        return StartApp.launch(intent).get() to id
    }

    /**
     * This waits until each given text is a substring of some text on screen, so "840" also
     * matches a longer text that contains 840.
     */
    private fun shows(a: Activity, vararg text: String) =
        waitFor { texts(a.window.decorView).let { shown -> text.all { t -> shown.any { t in it } } } }

    /**
     * This is false when the view tree holds no PinPadView at all, as well as when the pad is
     * hidden.
     */
    private fun pinShown(a: Activity) = Device.find(a.window.decorView, PinPadView::class.java)?.isShown == true

    @Test
    fun theRightPinOpensThePaymentWhichPaysWithTheSavedCard() {
        val (a, id) = open("push-1", locked = true)
        assertTrue(pinShown(a))
        Payments.enter(a, "1234")
        assertTrue("order not shown: ${texts(a.window.decorView)}", shows(a, "Order #", "4111 **** 1111", "840"))
        assertFalse(pinShown(a))
        // Marking the order in gatewayPaid lets the payment go through;
        // aDeclinedPaymentShowsTheBanksAnswer leaves it out and gets the decline.
        synchronized(StartApp.backend) { payment.gatewayPaid.add(id) }
        a.findViewById<View>(R.id.mobilePayment_confirm).performClick()
        Payments.runPayment(a)
        assertTrue("not paid: ${texts(a.window.decorView)}", shows(a, a.getString(R.string.order_paid_details)))
        // After a successful payment the order's paymentStatus is 2; after the decline it stays 1.
        assertEquals(2, payment.orders.orders[id]!!.get("paymentStatus").asInt)
        assertEquals(840, payment.orders.orders[id]!!.get("paid").asInt)
    }

    @Test
    fun aWrongPinIsClearedAndKeepsThePaymentHidden() {
        val (a, _) = open("push-2", locked = true)
        // Taking the log size here means only the requests made after the wrong PIN are checked.
        val calls = StartApp.backend.log.size
        Payments.enter(a, "1235")
        // This waits for the pad to clear the four digits it was given.
        assertTrue("the code stays", waitFor { "1235" !in texts(a.window.decorView) })
        assertTrue(pinShown(a))
        assertTrue(AppLockHelper.locked)
        assertFalse("the order was loaded", "GET Orders/GetOrder" in StartApp.backend.log.drop(calls))
    }

    @Test
    fun aTipChosenBeforePayingIsAddedToThePayment() {
        val (a, id) = open("push-3", locked = false)
        assertTrue("order not shown: ${texts(a.window.decorView)}", shows(a, "Order #", "840"))
        assertFalse("no lock, no PIN", pinShown(a))
        a.findViewById<View>(R.id.mobilePayment_tipsLayout).performClick()
        // The tips are offered as percentages of 840: 5% is 42.00, 10% is 84.00 and 15% is 126.00.
        assertTrue("no tips: ${texts(a.window.decorView)}", shows(a, "5%", "10%", "15%", "42.00", "84.00", "126.00"))
        assertTrue(StartApp.tap(a.findViewById(R.id.mobilePayment_tipsChooseLayout), "10%"))
        assertTrue(waitFor { a.findViewById<View>(R.id.mobilePayment_confirm).isShown })
        // Choosing a tip stores it on the server's order before any payment, here 10% of 840 = 84.
        assertEquals(84, payment.orders.orders[id]!!.get("tips").asInt)
        assertTrue(texts(a.findViewById(R.id.mobilePayment_tipsDetails)).toString(), texts(a.findViewById(R.id.mobilePayment_tipsDetails)).single().startsWith("84"))
        synchronized(StartApp.backend) { payment.gatewayPaid.add(id) }
        a.findViewById<View>(R.id.mobilePayment_confirm).performClick()
        Payments.runPayment(a)
        assertTrue(shows(a, a.getString(R.string.order_paid_details)))
        // The amount paid includes the tip: 840 + 84 = 924.
        assertEquals(924, payment.orders.orders[id]!!.get("paid").asInt)
    }

    @Test
    fun aDeclinedPaymentShowsTheBanksAnswer() {
        val (a, id) = open("push-4", locked = false)
        assertTrue(shows(a, "Order #", "840"))
        a.findViewById<View>(R.id.mobilePayment_confirm).performClick()
        // The default of true means the assertion fails unless runPayment's intent carries an
        // explicit false.
        assertFalse(Payments.runPayment(a).getBooleanExtra("payment_success", true))
        assertTrue("no failure: ${texts(a.window.decorView)}", shows(a, a.getString(R.string.payment_failed), "The bank declined the payment"))
        assertEquals(1, payment.orders.orders[id]!!.get("paymentStatus").asInt)
    }
}
