// Checkout jobs (issue 8) from the started app: the cart opened from the menu screen, checked out to the server.
package jobs.order

import backend.AuthApi
import backend.OrderApi
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            orders = OrderApi(StartApp.backend, StartApp.api)
            auth = AuthApi(StartApp.backend, StartApp.api)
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
}
