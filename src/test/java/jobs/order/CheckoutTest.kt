// Checkout jobs (issue 8) from the started app: the cart opened from the menu screen, checked out to the server.
package jobs.order

import backend.OrderApi
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class CheckoutTest {
    companion object {
        lateinit var orders: OrderApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            orders = OrderApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** Cart -> Proceed: the server creates the draft from the cart, priced from its menu, and the order screen opens. */
    @Test
    fun proceedFromTheCartCreatesTheOrderOnTheServer() {
        OrderJobs.signIn("tok-checkout")
        OrderJobs.draft("s1", "m1", "Philadelphia roll", 450, 2)
        val order = OrderJobs.openCart()
        assertTrue("cart not shown", StartApp.waitFor { "Philadelphia roll" in StartApp.texts(order.window.decorView) })
        OrderJobs.views(order.window.decorView, R.id.checkout_button).single().performClick()
        assertTrue("order screen not shown", StartApp.waitFor { OrderJobs.views(order.window.decorView, R.id.payButton).isNotEmpty() })
        assertTrue("no order on the server: ${StartApp.backend.log}", StartApp.waitFor { orders.orders.isNotEmpty() })
        val stored = orders.orders.values.single()
        assertEquals("m1", stored.getAsJsonArray("orderItems")[0].asJsonObject.get("menuItemId").asString)
        assertEquals("tok-checkout", stored.get("customer").asString)
        assertEquals(900, stored.get("subTotal").asInt)
        assertEquals(0, stored.get("orderStatus").asInt)
    }
}
