// Checkout jobs from the started app: the cart opened from the menu screen, checked out to the server;
// the contact check by SMS code; the table on the floor plan; a promo's free item.
package jobs.order

import backend.AuthApi
import jobs.auth.SignIn
import backend.OrderApi
import backend.OrderApiContact
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
@Config(qualifiers = "h2000dp")
class CheckoutTest {
    companion object {
        lateinit var orders: OrderApi
        lateinit var auth: AuthApi
        lateinit var contact: OrderApiContact

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            orders = OrderApi(StartApp.backend, StartApp.api)
            auth = AuthApi(StartApp.backend, StartApp.api)
            contact = OrderApiContact(StartApp.backend, auth)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** Cart -> Proceed: the server creates the draft from the cart, priced from its menu, and the order screen opens. */
    @Test
    fun proceedFromTheCartCreatesTheOrderOnTheServer() {
        OrderJobs.customer(auth, "tok-checkout")
        val order = OrderJobs.orderScreen()
        val stored = OrderJobs.stored(orders, "tok-checkout")
        assertEquals("m1", stored.getAsJsonArray("orderItems")[0].asJsonObject.get("menuItemId").asString)
        assertEquals("tok-checkout", stored.get("customer").asString)
        assertEquals(900, stored.get("subTotal").asInt)
        assertEquals(0, stored.get("orderStatus").asInt)
    }

    /** Order screen -> the action button asks how to pay -> cash on site -> again: the server places the order, the checkout screen shows it. */
    @Test
    fun placeAnOrderPaidInCash() {
        OrderJobs.customer(auth, "tok-place")
        val order = OrderJobs.cashOrder(orders, "tok-place")
        OrderJobs.place(order)
        val stored = OrderJobs.stored(orders, "tok-place")
        assertEquals(1, stored.get("orderStatus").asInt)
        assertEquals("1", stored.get("wantPayBy").asString)
        assertEquals("#${stored.get("number").asLong}", order.title.toString())
    }

    /** A customer whose phone is not confirmed on this device is asked for the code the server sends by SMS; the order waits, also when Back closes the check. */
    @Test
    fun unverifiedContactIsAskedForTheCode() {
        val customer = OrderJobs.customer(auth, "tok-contact", verified = false)
        val order = OrderJobs.cashOrder(orders, "tok-contact")
        OrderJobs.action(order)
        assertTrue("no code sent: ${StartApp.backend.log}", StartApp.waitFor { customer.phone in contact.codes })
        val sent = order.getString(R.string.verify_sms_was_send_number)
        assertTrue("no code entry: ${OrderJobs.shown()}", StartApp.waitFor { OrderJobs.shown().any { it.startsWith(sent) } })
        assertEquals(0, OrderJobs.stored(orders, "tok-contact").get("orderStatus").asInt)
        // Back closes the check unconfirmed, and the order waits
        SignIn.clickables()[order.getString(R.string.back_label_button)]!!()
        assertTrue("not closed: ${OrderJobs.shown()}", StartApp.waitFor { OrderJobs.shown().none { it.startsWith(sent) } })
        assertFalse(customer.deviceVerified)
        assertEquals(0, OrderJobs.stored(orders, "tok-contact").get("orderStatus").asInt)
    }

    /** A wrong code keeps the sheet open with its message; the code from the SMS typed and Continue: the server confirms the contact on this device and the order is placed. */
    @Test
    fun typedCodeConfirmsTheContact() {
        val customer = OrderJobs.customer(auth, "tok-code", verified = false)
        val order = OrderJobs.cashOrder(orders, "tok-code")
        OrderJobs.action(order)
        assertTrue("no code sent: ${StartApp.backend.log}", StartApp.waitFor { customer.phone in contact.codes })
        val right = contact.codes[customer.phone]!!
        OrderJobs.typeCode(if (right == "0000") "1111" else "0000")
        val go = order.getString(R.string.continue_label_button)
        assertTrue(StartApp.waitFor { go in SignIn.clickables() })
        SignIn.clickables()[go]!!()
        val wrong = order.getString(R.string.wrong_verification_code_title)
        assertTrue("no wrong-code message: ${OrderJobs.shown()}", StartApp.waitFor { wrong in OrderJobs.shown() })
        OrderJobs.typeCode(right)
        SignIn.clickables()[go]!!()
        assertTrue("not confirmed: ${OrderJobs.shown()}; ${StartApp.backend.log}", StartApp.waitFor { customer.deviceVerified })
        assertTrue("not placed: ${StartApp.backend.log.takeLast(4)}", StartApp.waitFor { OrderJobs.stored(orders, "tok-code").get("orderStatus").asInt == 1 })
    }

    /** Dine in: the table row opens the floor plan, where the table of another placed order is taken; a free one is chosen. */
    @Test
    fun pickATable() {
        synchronized(StartApp.backend) {
            orders.floorPlan("s1", "t1", "t2")
            orders.orders["other"] = com.google.gson.JsonParser.parseString("""{"orderId": "other", "customer": "x", "storeId": "s1",
                "tableId": "t1", "orderStatus": 1, "dateCreated": "${java.time.Instant.now()}"}""").asJsonObject
        }
        OrderJobs.customer(auth, "tok-table")
        val order = OrderJobs.cashOrder(orders, "tok-table")
        OrderJobs.settled(order)
        StartApp.tap(order.window.decorView, order.getString(R.string.order_type_dine_in))
        OrderJobs.settled(order)
        StartApp.tap(OrderJobs.row(order, order.getString(R.string.table)), order.getString(R.string.table))
        fun table(id: String) = OrderJobs.tagged(order.window.decorView, id)
        assertTrue("no floor plan: ${StartApp.texts(order.window.decorView)}; ${StartApp.backend.log.takeLast(8)}", StartApp.waitFor { table("t2") != null })
        assertFalse(table("t1")!!.isEnabled)
        table("t2")!!.performClick()
        assertTrue(StartApp.waitFor { OrderJobs.stored(orders, "tok-table").get("tableId")?.takeUnless { it.isJsonNull }?.asString == "t2" })
    }

    /** A promo's free item: the gifts row opens the choice, one soup of the one allowed is taken and reaches the server. */
    @Test
    fun pickAFreeItem() {
        synchronized(StartApp.backend) { orders.freeItemsPromo("s1", "g1", "Soup for free", 1, "m3") }
        OrderJobs.customer(auth, "tok-gift")
        val order = OrderJobs.cashOrder(orders, "tok-gift")
        OrderJobs.settled(order)
        val gifts = order.getString(R.string.orderDetails_title_gifts)
        OrderJobs.row(order, gifts).findViewById<android.view.View>(R.id.selectableRow).performClick()
        assertTrue("no gifts: ${StartApp.backend.log.takeLast(4)}", StartApp.waitFor { "Miso soup" in StartApp.texts(order.window.decorView) })
        fun plus() = OrderJobs.row(order, "Miso soup").let { (it as android.view.ViewGroup).getChildAt(3) }
        assertTrue(plus().isEnabled)
        plus().performClick()
        // the promo allows one: no more is offered
        assertTrue(StartApp.waitFor { !plus().isEnabled })
        OrderJobs.views(order.window.decorView, R.id.accept_free_choose_button).single().performClick()
        assertTrue("not chosen: ${StartApp.backend.log.takeLast(5)}", StartApp.waitFor {
            OrderJobs.stored(orders, "tok-gift").get("selectedFreeOrderItems")?.takeUnless { it.isJsonNull }?.asJsonArray?.firstOrNull()
                ?.asJsonObject?.get("menuItemId")?.asString == "m3"
        })
    }
}
