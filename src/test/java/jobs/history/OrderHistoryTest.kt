// The order history from the start: pages of the customer's orders from HistoryApi, and the empty history.
package jobs.history

import androidx.recyclerview.widget.RecyclerView
import backend.HistoryApi
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class OrderHistoryTest {
    companion object {
        lateinit var history: HistoryApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            history = HistoryApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The first page shows the newest orders; scrolling to its end brings the next page with the oldest. */
    @Test
    fun historyShowsPagesOfOrders() {
        History.signIn()
        val a = History.openHistory()
        History.waitText(a, "1013")
        val list = a.findViewById<RecyclerView>(R.id.list)
        assertTrue("no second page: ${History.shown(a)}", StartApp.waitFor {
            list.scrollBy(0, 300)
            History.shown(a).any { it.contains("1001") }
        })
    }

    /** A customer without orders sees the empty history (the code's rule: an empty first page). */
    @Test
    fun customerWithoutOrdersSeesEmptyHistory() {
        History.signIn("new-customer")
        val a = History.openHistory()
        History.waitText(a, a.getString(R.string.history_empty))
    }
}
