// Shared steps of the checkout and payment tests: a signed-in customer, a draft in the cart as the menu's
// "add" leaves it in the app's order model, and the cart opened from the menu screen's cart button.
package jobs.order

import android.accounts.Account
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import auth2.AuthTokens
import jobs.auth.SignIn
import backend.AuthApi
import backend.OrderApi
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.models.NavigationTab
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderItem
import com.mirotra.customer.core.store.network.dtos.StoreFullDto
import com.yumasoft.ypos.sushiwhite.customer.R
import java.math.BigDecimal
import java.util.Date
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.StartApp

object OrderJobs {
    fun signIn(token: String) {
        val until = Date(System.currentTimeMillis() + 86_400_000L)
        PosAccount.addAccount(Account("+15550001", "x"), AuthTokens(token, until, "r-$token", until), null)
    }

    /** A customer signed in with [token] whom the server knows (profile, contact check done unless [verified] is false). */
    fun customer(auth: AuthApi, token: String, verified: Boolean = true): AuthApi.Account {
        signIn(token)
        val a = AuthApi.Account("+15550001", "pw", "Ann").apply { deviceVerified = verified }
        synchronized(StartApp.backend) {
            auth.accounts[a.phone] = a
            auth.sessions[token] = arrayOf(a.phone, Long.MAX_VALUE)
        }
        return a
    }

    /** The order screen after the cart's Proceed, with the draft of [qty] Philadelphia rolls (450 each) and its total shown. */
    fun orderScreen(qty: Int = 2, cart: () -> Activity = ::openCart): Activity {
        draft("s1", "m1", "Philadelphia roll", 450, qty)
        val order = cart()
        assertTrue("cart not shown: ${StartApp.texts(order.window.decorView)}", StartApp.waitFor { "Philadelphia roll" in StartApp.texts(order.window.decorView) })
        views(order.window.decorView, R.id.checkout_button).single().performClick()
        val total = order.getString(R.string.total, "%d.00".format(450 * qty))
        assertTrue("no order screen: ${StartApp.texts(order.window.decorView)}; ${StartApp.backend.log}", StartApp.waitFor {
            total in StartApp.texts(order.window.decorView) && views(order.window.decorView, R.id.payButton).any { it.isEnabled }
        })
        return order
    }

    /** The order screen with cash on site chosen as the customer's way to pay (the server keeps it). */
    fun cashOrder(orders: OrderApi, token: String, cart: () -> Activity = ::openCart): Activity {
        val order = orderScreen(cart = cart)
        action(order)
        pick(order.getString(R.string.cash_onsite))
        assertTrue("cash not chosen", StartApp.waitFor { stored(orders, token).get("wantPayBy").asString == "1" })
        // the app takes the server's answer in before the customer's next step
        repeat(5) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(50) }
        return order
    }

    /** The action button places the order: the checkout screen shows it. */
    fun place(order: Activity) {
        action(order)
        val placed = order.getString(R.string.checkout_upper_title)
        assertTrue("not placed: ${StartApp.texts(order.window.decorView)}; ${StartApp.backend.log}",
            StartApp.waitFor { placed in StartApp.texts(order.window.decorView) })
    }

    /** The order screen's row (a list item) showing [title]. */
    fun row(a: Activity, title: String): View {
        var r: View? = null
        assertTrue("no row '$title' among ${StartApp.texts(a.window.decorView)}", StartApp.waitFor {
            r = find(a.window.decorView, title); r != null
        })
        while (r!!.parent !is RecyclerView) r = r!!.parent as View
        return r!!
    }

    private fun find(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Types [value] into the row's field and taps its apply button, as the row's inline editor takes it. */
    fun apply(a: Activity, title: String, value: String) {
        val row = row(a, title)
        row.findViewById<TextView>(R.id.details).text = value
        row.findViewById<View>(R.id.apply_button).performClick()
    }

    /** The texts of every window on screen (the activity's, dialogs and sheets). */
    fun shown() = SignIn.windows().flatMap { StartApp.texts(it) }

    /** Types [text] into the Compose text field on screen (in a dialog too). */
    fun typeCode(text: String) {
        var field: SemanticsNode? = null
        fun walk(n: SemanticsNode) {
            if (n.config.getOrNull(SemanticsActions.SetText) != null) field = n
            n.children.forEach(::walk)
        }
        assertTrue("no text field", StartApp.waitFor {
            SignIn.windows().flatMap { StartApp.composeRoots(it) }.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            field != null
        })
        field!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        StartApp.waitFor { text in shown() }
    }

    /** The customer's order as the server keeps it. */
    fun stored(orders: OrderApi, token: String) = orders.orders.values.single { it.get("customer").asString == token }

    private fun ready(a: Activity) = views(a.window.decorView, R.id.payButton).firstOrNull { it.isEnabled && it.hasOnClickListeners() }

    /**
     * The order screen once its last sync is answered (the action button leaves its loading state): an edit kept
     * only locally (a note, the party size) made before the answer is replaced by the server's draft the answer brings.
     */
    fun settled(a: Activity) = assertTrue("action button not ready", StartApp.waitFor { ready(a) != null })

    /** Taps the order screen's action button once it takes taps (no sync in progress, a second after the last tap). */
    fun action(a: Activity) {
        settled(a)
        ready(a)!!.performClick()
    }

    /** Taps [text] in the dialog or sheet on screen, once it shows. */
    fun pick(text: String) {
        assertTrue("no '$text' offered", StartApp.waitFor {
            ShadowDialog.getLatestDialog()?.let { text in StartApp.texts(it.window!!.decorView) } == true
        })
        var v: View = find(ShadowDialog.getLatestDialog().window!!.decorView, text)!!
        while (v.parent !is AdapterView<*> && v.parent is View) v = v.parent as View
        val list = v.parent as? AdapterView<*>
        // a list's row is tapped through its list, as a touch on it is
        if (list != null) list.performItemClick(v, list.getPositionForView(v), 0) else StartApp.tap(v, text)
    }

    /** The store's draft with [qty] of the menu item, as the menu's add button leaves it. */
    fun draft(storeId: String, menuItemId: String, name: String, price: Int, qty: Int): OrderDto {
        var store: StoreFullDto? = null
        Application.getComponent().getStoreRepository().getStore(storeId).subscribe({ store = it }, { throw it })
        assertTrue("store not loaded", StartApp.waitFor { store != null })
        val p = BigDecimal(price)
        return OrderDto().apply {
            this.store = store
            orderItems.add(OrderItem().apply {
                this.menuItemId = menuItemId; this.name = name; quantity = qty
                this.price = p; basePrice = p; localBasePrice = p; totalPrice = p; localTotalPrice = p
            })
            Application.getComponent().getOrderModel().saveOrder(this)
        }
    }

    /** The app from its start; the Menu tab, then the cart button: the order screen with the cart. */
    fun openCart(): Activity {
        val main = StartApp.launch().get()
        val menu = NavigationTab.MENU.getLabelText(main)
        assertTrue("no bottom navigation", StartApp.waitFor { menu in StartApp.clickables(main) })
        StartApp.clickables(main)[menu]!!()
        val retry = main.getString(R.string.try_again)
        // the cart button shows the cart's count in the menu screen's top bar
        assertTrue("no cart button", StartApp.waitFor {
            if (retry in StartApp.texts(main.window.decorView)) StartApp.tap(main.window.decorView, retry)
            StartApp.clickables(main).keys.any { k -> k.all { it.isDigit() } }
        })
        return orderActivity(main) { StartApp.clickables(main).entries.first { e -> e.key.all { it.isDigit() } }.value() }
    }

    /** The order screen that [tap] starts from [a]. */
    fun orderActivity(a: Activity, tap: () -> Unit): Activity {
        tap()
        var next = shadowOf(a).nextStartedActivity
        while (next != null && next.component?.className?.endsWith("OrderActivity") != true) next = shadowOf(a).nextStartedActivity
        assertTrue("the cart did not open", next != null)
        return StartApp.launch(next).get()
    }

    /** The visible view tagged [tag] (a floor plan's table carries its id). */
    fun tagged(v: View, tag: String): View? = if (v.visibility != View.VISIBLE) null else if (v.tag == tag) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tagged(g.getChildAt(it), tag) } }

    fun views(v: View, id: Int, out: MutableList<View> = mutableListOf()): MutableList<View> {
        if (v.id == id && v.visibility == View.VISIBLE) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), id, out)
        return out
    }
}
