// Checkout jobs: third-party points. Where the tenant has no points of its own, the order screen offers
// a points card row; its editor (EditThirdPartyPointsFragment) writes the card into the order's notes.
package jobs.order

import android.view.View
import android.widget.EditText
import backend.AuthApi
import backend.OrderApi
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
class ThirdPartyPointsTest {
    companion object {
        lateinit var orders: OrderApi
        lateinit var auth: AuthApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            orders = OrderApi(StartApp.backend, StartApp.api)
            orders.ownPoints = false
            auth = AuthApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /**
     * The points card row opens the editor; with a card, Done waits for its number and the choice to keep or spend;
     * done and back on the order screen, the order is placed with the card in its notes.
     */
    @Test
    fun pointsCardGoesWithTheOrder() {
        OrderJobs.customer(auth, "tok-card")
        val order = OrderJobs.cashOrder(orders, "tok-card")
        OrderJobs.settled(order)
        val title = order.getString(R.string.thirdPartyPoints_title)
        OrderJobs.row(order, title).findViewById<View>(R.id.selectableRow).performClick()
        fun view(id: Int) = OrderJobs.views(order.window.decorView, id).single()
        assertTrue("no editor: ${StartApp.texts(order.window.decorView)}", StartApp.waitFor { OrderJobs.views(order.window.decorView, R.id.have_card).isNotEmpty() })
        view(R.id.have_card).performClick()
        assertFalse(view(R.id.edit_done).isEnabled)
        (view(R.id.card_number) as EditText).setText("7788")
        assertFalse(view(R.id.edit_done).isEnabled)
        view(R.id.keep_points).performClick()
        assertTrue(view(R.id.edit_done).isEnabled)
        view(R.id.edit_done).performClick()
        order.onBackPressed()
        assertTrue("no order screen: ${StartApp.texts(order.window.decorView)}", StartApp.waitFor {
            order.getString(R.string.change_from) in StartApp.texts(order.window.decorView)
        })
        OrderJobs.place(order)
        val stored = OrderJobs.stored(orders, "tok-card")
        assertEquals(1, stored.get("orderStatus").asInt)
        assertEquals("${order.getString(R.string.thirdPartyPoints_label_prefix)}: 7788 ${order.getString(R.string.not_used)}\n", stored.get("note").asString)
    }
}
