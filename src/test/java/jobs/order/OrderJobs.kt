// Shared steps of the checkout and payment tests: a signed-in customer, a draft in the cart as the menu's
// "add" leaves it in the app's order model, and the cart opened from the menu screen's cart button.
package jobs.order

import android.accounts.Account
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import auth2.AuthTokens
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
import start.StartApp

object OrderJobs {
    fun signIn(token: String) {
        val until = Date(System.currentTimeMillis() + 86_400_000L)
        PosAccount.addAccount(Account("+15550001", "x"), AuthTokens(token, until, "r-$token", until), null)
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
        StartApp.clickables(main).entries.first { e -> e.key.all { it.isDigit() } }.value()
        var next = shadowOf(main).nextStartedActivity
        while (next != null && next.component?.className?.endsWith("OrderActivity") != true) next = shadowOf(main).nextStartedActivity
        assertTrue("the cart did not open", next != null)
        return StartApp.launch(next).get()
    }

    fun views(v: View, id: Int, out: MutableList<View> = mutableListOf()): MutableList<View> {
        if (v.id == id && v.visibility == View.VISIBLE) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), id, out)
        return out
    }
}
