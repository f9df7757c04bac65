// Checkout jobs: the order's own details edited on the order screen (time, notes, cutlery, points,
// promo code) and placed with them; change from cash within the order's amount.
package jobs.order

import backend.AuthApi
import backend.OrderApi
import com.yumasoft.ypos.sushiwhite.customer.R
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.AfterClass
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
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

    /** A note typed in the notes row once the screen has settled goes to the server with the placed order. */
    @Test
    fun noteGoesWithThePlacedOrder() {
        OrderJobs.customer(auth, "tok-note")
        val order = OrderJobs.cashOrder(orders, "tok-note")
        OrderJobs.settled(order)
        OrderJobs.apply(order, order.getString(R.string.notes), "No wasabi")
        OrderJobs.place(order)
        assertEquals("No wasabi", OrderJobs.stored(orders, "tok-note").get("note").asString)
    }

    /** Cutlery switched on counts one person, minus keeps at least one, plus makes two: the order is placed for two. */
    @Test
    fun cutleryForTwo() {
        OrderJobs.customer(auth, "tok-party")
        val order = OrderJobs.cashOrder(orders, "tok-party")
        OrderJobs.settled(order)
        fun row() = OrderJobs.views(order.window.decorView, R.id.switch_party_size).single().let { var r = it; while (r.parent !is RecyclerView) r = r.parent as View; r }
        fun tap(id: Int) = row().findViewById<View>(id).performClick()
        fun count() = row().findViewById<TextView>(R.id.people_count).text.toString()
        tap(R.id.switch_party_size)
        // the row shows its stepper once the presenter has redrawn the order with one person
        assertTrue(StartApp.waitFor { row().findViewById<View>(R.id.quantity_block).visibility == View.VISIBLE })
        assertEquals("1", count())
        tap(R.id.quantity_decrement)
        assertEquals("1", count())
        tap(R.id.quantity_increment)
        assertTrue(StartApp.waitFor { count() == "2" })
        OrderJobs.place(order)
        assertEquals(2, OrderJobs.stored(orders, "tok-party").get("partySize").asInt)
    }

    /** Points: more than the order allows (a tenth of 900) is held at 90 as typed; applied, the server takes them off the amount. */
    @Test
    fun spendPoints() {
        OrderJobs.customer(auth, "tok-points")
        val order = OrderJobs.cashOrder(orders, "tok-points")
        OrderJobs.settled(order)
        val field = OrderJobs.row(order, order.getString(R.string.use_points)).findViewById<TextView>(R.id.details)
        field.text = "500"
        assertEquals("90", field.text.toString())
        OrderJobs.row(order, order.getString(R.string.use_points)).findViewById<View>(R.id.apply_button).performClick()
        assertTrue(StartApp.waitFor { OrderJobs.stored(orders, "tok-points").get("pointsSpent").asInt == 90 })
        val total = order.getString(R.string.total, "810.00")
        assertTrue(StartApp.waitFor { total in StartApp.texts(order.window.decorView) })
    }

    /** A promo code the server knows takes its discount off the order; an unknown one is refused. */
    @Test
    fun promoCode() {
        synchronized(StartApp.backend) { orders.promoCodes["SUSHI100"] = BigDecimal(100) }
        OrderJobs.customer(auth, "tok-promo")
        val order = OrderJobs.cashOrder(orders, "tok-promo")
        OrderJobs.settled(order)
        OrderJobs.apply(order, order.getString(R.string.promo_codes_title), "SUSHI100")
        val total = order.getString(R.string.total, "800.00")
        assertTrue(StartApp.waitFor { total in StartApp.texts(order.window.decorView) })
        assertEquals("SUSHI100", OrderJobs.stored(orders, "tok-promo").getAsJsonArray("promoCodes")[0].asJsonObject.get("code").asString)
    }

    /** A code the server does not know is refused with its message; the order keeps its price. */
    @Test
    fun unknownPromoCodeRefused() {
        OrderJobs.customer(auth, "tok-nopromo")
        val order = OrderJobs.cashOrder(orders, "tok-nopromo")
        OrderJobs.settled(order)
        OrderJobs.apply(order, order.getString(R.string.promo_codes_title), "NOPE")
        assertTrue("no error: ${OrderJobs.shown()}", StartApp.waitFor { order.getString(R.string.api_error_904_msg) in OrderJobs.shown() })
        val stored = OrderJobs.stored(orders, "tok-nopromo")
        assertEquals(0, stored.get("promoCodes")?.takeUnless { it.isJsonNull }?.asJsonArray?.size() ?: 0)
        assertEquals(900, stored.get("amount").asInt)
    }
}
