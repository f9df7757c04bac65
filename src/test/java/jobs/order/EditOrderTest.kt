// Checkout jobs (issue 8): the order's own details edited on the order screen (time, notes) and placed
// with them; change from cash within the order's amount.
package jobs.order

import backend.AuthApi
import backend.OrderApi
import com.yumasoft.ypos.sushiwhite.customer.R
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
@Config(qualifiers = "h2000dp")
class EditOrderTest {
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

    /** Pick-up in 15 minutes: the server places the order with that time. */
    @Test
    fun editTimeThenPlace() {
        OrderJobs.customer(auth, "tok-edit")
        val order = OrderJobs.cashOrder(orders, "tok-edit")
        StartApp.tap(order.window.decorView, order.getString(R.string.order_time_label))
        OrderJobs.pick(order.resources.getQuantityString(R.plurals.in_minutes, 15, 15))
        assertTrue("time not synced", StartApp.waitFor { OrderJobs.stored(orders, "tok-edit").get("deliveryTime")?.isJsonNull == false })
        OrderJobs.place(order)
        val stored = OrderJobs.stored(orders, "tok-edit")
        assertEquals(1, stored.get("orderStatus").asInt)
        // the app sends its local time
        val at = LocalDateTime.parse(stored.get("deliveryTime").asString).atZone(ZoneId.systemDefault()).toInstant()
        val minutes = Duration.between(Instant.now(), at).toMinutes()
        assertTrue("pick-up in $minutes min", minutes in 13..15)
    }

    /** Change from 1000 for a cash order reaches the server; less than the order's amount is refused with the screen's message. */
    @Test
    fun changeFromCash() {
        OrderJobs.customer(auth, "tok-change")
        val order = OrderJobs.cashOrder(orders, "tok-change")
        OrderJobs.apply(order, order.getString(R.string.change_from), "500")
        assertEquals(order.getString(R.string.it_should_be_equal_or_greater_than_order_amount), ShadowToast.getTextOfLatestToast())
        OrderJobs.apply(order, order.getString(R.string.change_from), "1000")
        assertTrue(StartApp.waitFor { OrderJobs.stored(orders, "tok-change").get("changeFrom")?.takeUnless { it.isJsonNull }?.asInt == 1000 })
    }
}
