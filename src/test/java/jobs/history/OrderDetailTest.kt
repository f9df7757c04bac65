// The order detail from the history: the order with its status, calling the store, repeating the
// order, reviewing it (also from the review push); the rules the screen keeps.
package jobs.history

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.firebase.messaging.RemoteMessage
import com.mirotra.customer.core.common.services.PosFcmListenerService
import com.mirotra.customer.core.history.fragments.OrderHistoryDetailFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import backend.AuthApi
import backend.HistoryApi
import backend.OrderApi
import jobs.order.OrderJobs
import jobs.store.Screens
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
class OrderDetailTest {
    companion object {
        lateinit var history: HistoryApi
        lateinit var orders: OrderApi
        lateinit var auth: AuthApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            orders = OrderApi(StartApp.backend, StartApp.api)
            history = HistoryApi(StartApp.backend, StartApp.api, orders)
            auth = AuthApi(StartApp.backend, StartApp.api)
            // the history's customer (History.signIn), whom the server knows
            val customer = AuthApi.Account("+15550000001", "pw", "Ann").apply { deviceVerified = true }
            auth.accounts[customer.phone] = customer
            auth.sessions[HistoryApi.CUSTOMER] = arrayOf(customer.phone, Long.MAX_VALUE)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()

        fun order(number: Int, api: HistoryApi = history) = api.orders.map { it.asJsonObject }.first { it["number"].asInt == number }
    }

    /** The delivery on its way, from its row: items, type, status and, further down, its total. */
    @Test
    fun detailShowsTheOrder() {
        History.signIn()
        val d = History.openOrder(History.openHistory(), "1013")
        val shown = History.waitText(d, "Philadelphia roll")
        assertTrue(shown.toString(), d.getString(R.string.order_status_delivery) in shown && d.getString(R.string.order_type_delivery) in shown)
        History.scrollTo(d, "939")
        // without Yandex maps the detail is the plain screen, not its Yandex one
        val detail = Screens.fragments((d as FragmentActivity).supportFragmentManager).first { it is OrderHistoryDetailFragment }
        assertEquals(OrderHistoryDetailFragment::class.java, detail.javaClass)
    }

    /** Call the store: the store's numbers in a sheet; the one chosen goes to the dialer. */
    @Test
    fun callTheStore() {
        History.signIn()
        val d = History.openOrder(History.openHistory(), "1013")
        History.scrollTo(d, d.getString(R.string.call_store))
        History.click(d, d.getString(R.string.call_store))
        History.click(d, "+1 555 0102")
        val dial = History.next(d)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+1 555 0102", dial.dataString)
    }

    /** Repeat: the server builds a new order from the old one's items; the app opens it on the order screen, where it is placed. */
    @Test
    @Config(qualifiers = "h2000dp") // the order screen's rows down to its items
    fun repeatTheOrder() {
        History.signIn()
        val d = History.openOrder(History.openHistory(), "1012")
        History.scrollTo(d, d.getString(R.string.repeat_order))
        while (shadowOf(d).nextStartedActivity != null) Unit // what the order screen asked for (the push permission)
        History.click(d, d.getString(R.string.repeat_order))
        val next = History.next(d)
        val draft = history.drafts.last().asJsonObject
        assertEquals(draft["orderId"].asString, next.getStringExtra("order_id"))
        assertEquals(order(1012)["orderItems"].asJsonArray.size(), draft["orderItems"].asJsonArray.size())
        // the order screen shows the repeated draft's items and total, and places it
        val o = StartApp.launch(next).get()
        val names = draft["orderItems"].asJsonArray.map { it.asJsonObject["name"].asString }
        val total = o.getString(R.string.total, "%,.2f".format(draft["amount"].asDouble))
        // an item's line reads its name and price
        val shown = StartApp.waitFor { StartApp.texts(o.window.decorView).let { t -> total in t && names.all { n -> t.any { it.startsWith(n) } } } }
        assertTrue("$names, $total not among ${StartApp.texts(o.window.decorView)}", shown)
        OrderJobs.action(o)
        OrderJobs.pick(o.getString(R.string.cash_onsite))
        OrderJobs.place(o)
        assertEquals(1, orders.orders.getValue(draft["orderId"].asString)["orderStatus"].asInt)
    }

    /** Review: the stars, the answers and the comment reach the server; the detail then shows the review. */
    @Test
    fun reviewTheOrder() {
        History.signIn()
        val d = History.openOrder(History.openHistory(), "1011")
        History.scrollTo(d, d.getString(R.string.details_order_rate))
        History.click(d, "Star 4")
        History.tapNth("Star 5", 2) // Food
        History.tapNth("Star 3", 3) // Service
        History.type(d, "Tasty")
        History.click(d, d.getString(R.string.details_order_rate))
        assertTrue(StartApp.waitFor { order(1011).has("orderReview") })
        val review = order(1011)["orderReview"].asJsonObject
        assertEquals(4, review["vote"].asInt)
        assertEquals("Tasty", review["comment"].asString)
        assertEquals("[5, 3]", review["answers"].asJsonArray.map { it.asJsonObject["vote"].asInt }.toString())
        History.scrollTo(d, d.getString(R.string.review_order_label_left))
    }

    /** The review push opens the order ready to rate: the stars and the button send the review. */
    @Test
    fun reviewFromThePush() {
        History.signIn()
        StartApp.launch()
        Robolectric.setupService(PosFcmListenerService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("type", "order_review").addData("payload", """{"orderId":"${order(1009)["orderId"].asString}","orderNumber":"1009"}""").build())
        val nm = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val r = StartApp.launch(shadowOf(shadowOf(nm).allNotifications.single().contentIntent).savedIntent).get()
        History.waitText(r, "Service") // the order and its questions are in
        History.tapNth("Star 5", 1)
        History.click(r, r.getString(R.string.details_order_rate))
        assertTrue(StartApp.waitFor { order(1009).has("orderReview") })
        assertEquals(5, order(1009)["orderReview"].asJsonObject["vote"].asInt)
    }

    /** A closed order is offered the review and no call; an order on its way no review. */
    @Test
    fun closedOrderOffersReviewNotCall() {
        History.signIn()
        val d = History.openOrder(History.openHistory(), "1010")
        History.scrollTo(d, d.getString(R.string.repeat_order))
        assertFalse(History.shown(d).contains(d.getString(R.string.call_store)))
        val e = History.openOrder(History.openHistory(), "1013")
        History.scrollTo(e, d.getString(R.string.call_store))
        assertFalse(History.shown(e).contains(d.getString(R.string.details_order_rate)))
    }
}
