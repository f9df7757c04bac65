// Checkout jobs: a drive-thru order's car. The order screen's car row opens the customer's cars
// (ClientsCarBottomSheetFragment); without cars the sheet asks for a new one, which the server stores; the car
// chosen from the list goes with the order. The brand and colour lists are Compose popups, which ask for a frame
// on every frame (they follow their anchor on screen): Robolectric's Choreographer is paused so that frames come
// as the clock goes and the main looper runs dry.
package jobs.order

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.app.Activity
import android.view.View
import backend.AuthApi
import backend.OrderApi
import backend.OrderApiCars
import jobs.auth.SignIn
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
@Config(qualifiers = "h2000dp")
class CarsTest {
    companion object {
        lateinit var orders: OrderApi
        lateinit var auth: AuthApi
        lateinit var cars: OrderApiCars

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            orders = OrderApi(StartApp.backend, StartApp.api)
            auth = AuthApi(StartApp.backend, StartApp.api)
            cars = OrderApiCars(StartApp.backend, StartApp.api, "s1")
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** A cash order switched to drive-thru; its car row opens the sheet, which offers the new car's form (no cars yet). */
    private fun carForm(token: String): Activity {
        OrderJobs.customer(auth, token)
        val order = OrderJobs.cashOrder(orders, token)
        OrderJobs.settled(order)
        StartApp.tap(order.window.decorView, order.getString(R.string.order_type_drive_thru))
        OrderJobs.settled(order)
        val car = order.getString(R.string.car_label)
        val name = order.getString(R.string.car_name_label)
        // the row takes one tap in two seconds
        assertTrue("no car form: ${OrderJobs.shown()}", StartApp.waitFor {
            if (name !in OrderJobs.shown()) OrderJobs.row(order, car).findViewById<View>(R.id.selectableRow).performClick()
            name in OrderJobs.shown()
        })
        return order
    }

    /** Brand and colour picked from their lists. */
    private fun brandAndColor(order: Activity) {
        val brand = order.getString(R.string.car_brand_label)
        val color = order.getString(R.string.color_label)
        click(brand)
        click("Toyota")
        click(color)
        click(order.getString(R.string.color_red))
        // each list shows its choice in place of its label once the form has taken it
        assertTrue(StartApp.waitFor { OrderJobs.shown().let { brand !in it && color !in it } })
    }

    /** Drive-thru: a new car added (stored by the server), then chosen from the list; the order is placed with it. */
    @Test
    fun addAndChooseACar() {
        val order = carForm("tok-car")
        SheetFields.type(0, "White camry")
        SheetFields.type(1, "A123BC")
        brandAndColor(order)
        click(order.getString(R.string.button_add_label_text))
        assertTrue("not saved: ${StartApp.backend.log.takeLast(4)}", StartApp.waitFor { cars.cars["tok-car"]?.size == 1 })
        val saved = cars.cars["tok-car"]!![0]
        assertEquals("A123BC", saved.get("customerVehicleNumber").asString)
        assertEquals("Toyota", saved.get("customerVehicleBrand").asString)
        assertEquals("Red", saved.get("customerVehicleColor").asString)
        click(order.getString(R.string.back_button))
        click("White camry - ${order.getString(R.string.car_number_label_text)}: A123BC")
        assertTrue("car not chosen: ${StartApp.backend.log.takeLast(4)}", StartApp.waitFor {
            OrderJobs.stored(orders, "tok-car").get("customerVehicleId")?.takeUnless { it.isJsonNull }?.asString == "car1"
        })
        OrderJobs.place(order)
        val stored = OrderJobs.stored(orders, "tok-car")
        assertEquals(1, stored.get("orderStatus").asInt)
        assertEquals("7", stored.get("orderType").asString)
        assertEquals("car1", stored.get("customerVehicleId").asString)
    }

    /** The form refuses a car without its number: the field shows the error and nothing reaches the server. */
    @Test
    fun carNumberRequired() {
        val order = carForm("tok-nonumber")
        SheetFields.type(0, "Red one")
        brandAndColor(order)
        val calls = StartApp.backend.log.size
        click(order.getString(R.string.button_add_label_text))
        assertTrue(StartApp.waitFor { order.getString(R.string.error_text_field_required) in OrderJobs.shown() })
        assertTrue(cars.cars["tok-nonumber"].isNullOrEmpty())
        assertTrue(StartApp.backend.log.drop(calls).none { it.endsWith("SaveCustomerVehicle") })
    }
}

/** The Compose text fields of the checkout's sheets and dialogs. */
object SheetFields {
    /** The Compose text fields on screen (in dialogs and sheets too), in tree order. */
    fun fields(): List<SemanticsNode> {
        val fields = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            if (n.config.getOrNull(SemanticsActions.SetText) != null) fields += n
            n.children.forEach(::walk)
        }
        SignIn.windows().flatMap { StartApp.composeRoots(it) }.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return fields
    }

    /** Types [text] into the [index]-th text field on screen; waits until the field holds it. */
    fun type(index: Int, text: String) {
        fields()[index].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        assertTrue(StartApp.waitFor { fields().getOrNull(index)?.config?.getOrNull(SemanticsProperties.EditableText)?.text == text })
    }
}

private fun click(label: String) {
    var act: (() -> Unit)? = null
    assertTrue("no '$label' among ${SignIn.clickables().keys}", StartApp.waitFor { act = SignIn.clickables()[label]; act != null })
    act!!()
}
