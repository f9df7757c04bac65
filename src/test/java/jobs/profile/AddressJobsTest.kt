// The address jobs from the app's start: from the profile tab's My addresses sheet an address added with
// the map picker (Yandex MapKit stand-in) and its details, one edited (also on the Google screen) and one
// deleted; the older address list (ProfileAddressesActivity) as NavigationHelper opens it; against the
// backend stand-in (ProfileApi keeps each customer's addresses).
package jobs.profile

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import backend.ProfileApi
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.search.SearchManager
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.yumasoft.ypos.sushiwhite.customer.R
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jobs.auth.SignIn
import jobs.history.DeliveryTrackingTest
import jobs.profile.Profile.open
import jobs.profile.Profile.signIn
import jobs.profile.Profile.until
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class AddressJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            Profile.api = ProfileApi(StartApp.backend, StartApp.api)
            // the tenant's maps are Yandex's (Google's need Play services); its geocoder knows the harbour's houses
            StartApp.api.tenant().getAsJsonArray("externalMaps")[0].asJsonObject.addProperty("externalMapType", 2019)
            SearchManager.PLACES["Riverland, Riverside, Harbour St, 5"] = Point(59.9386, 30.3141)
            SearchManager.PLACES["Riverland, Riverside, Quay Rd, 7"] = Point(59.93, 30.31)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    private fun shown(a: android.app.Activity) = StartApp.texts(a.window.decorView)

    internal fun addresses(token: String) = Profile.api.profiles[token]!!.getAsJsonArray("addresses")

    /** The customer's addresses as the app opens them (ProfileAddressesActivity), once [text] shows. */
    private fun openList(text: String): android.app.Activity {
        val main = StartApp.launch().get()
        NavigationHelper.openAddressesScreen(main)
        val list = open(main)
        until("'$text' not among ${shown(list)}") { shown(list).any { it.contains(text) } }
        return list
    }

    /** The profile tab's My addresses sheet: its add button, a point found on the map, its details, saved; the server keeps it. */
    @Test
    fun addressAddedWithTheMap() {
        signIn("tok-add")
        val main = openSheet(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.no_addresses))
        SignIn.click(main, main.getString(R.string.add_address_or_take_location_address))
        val add = open(main)
        locate(add, "59.9386, 30.3141")
        add.findViewById<EditText>(R.id.profile_addressApt).setText("4")
        add.findViewById<View>(R.id.profile_saveAddress).performClick()
        Profile.result(main, add)
        val a = addresses("tok-add")[0].asJsonObject
        assertEquals(listOf("Harbour St, 5, Riverside, Riverland", "Riverside", "4", "59.9386"),
            listOf("fullAddress", "city", "apt", "latitude").map { a[it].asString })
    }

    /** An address without its city is refused on the spot: the field says so and nothing is sent. */
    @Test
    fun addressWithoutCityRefused() {
        signIn("tok-no-city")
        val list = openList(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.addresses_empty))
        list.findViewById<View>(R.id.addButton).performClick()
        val add = open(list)
        locate(add, "59.9386, 30.3141")
        val city = add.findViewById<EditText>(R.id.profile_addressCity)
        city.setText("")
        val calls = StartApp.backend.log.size
        add.findViewById<View>(R.id.profile_saveAddress).performClick()
        assertEquals(add.getString(R.string.cannot_be_empty), city.error?.toString())
        assertEquals(listOf<String>(), StartApp.backend.log.drop(calls).filter { it.endsWith("Profile/AddAddress") })
        assertEquals(0, addresses("tok-no-city").size())
    }

    /** The map picker sent to the background and back still shows one pin for the place found. */
    @Test
    fun mapPinStaysSingleAfterTheBackground() {
        signIn("tok-pin")
        val list = openList(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.addresses_empty))
        list.findViewById<View>(R.id.addButton).performClick()
        val add = StartApp.launch(shadowOf(list).nextStartedActivityForResult?.intent ?: shadowOf(list).nextStartedActivity)
        val a = add.get()
        a.findViewById<EditText>(R.id.profile_fullAddress).setText("59.9386, 30.3141")
        val suggest = a.findViewById<ListView>(R.id.suggest_result)
        until("no suggestion") { (suggest.adapter?.count ?: 0) > 0 }
        suggest.performItemClick(null, 0, 0)
        until("the found house is not offered") { a.findViewById<View>(R.id.profile_bottomButton).isEnabled }
        add.pause().stop().restart().resume()
        val map = a.findViewById<MapView>(R.id.mapview).map
        assertEquals(1, DeliveryTrackingTest.placemarks(map.mapObjects).size)
    }

    /** A found house offered, then a tap on another place on the map: until that place's address is known, proceeding is off. */
    @Test
    fun aMapTapTurnsProceedOffUntilItsAddressIsKnown() {
        signIn("tok-tap")
        val list = openList(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.addresses_empty))
        list.findViewById<View>(R.id.addButton).performClick()
        val a = StartApp.launch(shadowOf(list).nextStartedActivityForResult?.intent ?: shadowOf(list).nextStartedActivity).get()
        a.findViewById<EditText>(R.id.profile_fullAddress).setText("59.9386, 30.3141")
        val suggest = a.findViewById<ListView>(R.id.suggest_result)
        until("no suggestion") { (suggest.adapter?.count ?: 0) > 0 }
        suggest.performItemClick(null, 0, 0)
        val proceed = a.findViewById<View>(R.id.profile_bottomButton)
        until("the found house is not offered") { proceed.isEnabled }
        val map = a.findViewById<MapView>(R.id.mapview)
        val at = map.mapWindow.worldToScreen(Point(59.9410, 30.3180))
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        assertFalse("proceed still on: ${(proceed as android.widget.TextView).text}", proceed.isEnabled)
    }

    /** A saved address's arrow in the tab's sheet edits it: the server keeps the new flat number under the same id. */
    @Test
    fun addressEdited() {
        signIn("tok-edit-addr")
        synchronized(StartApp.backend) { addresses("tok-edit-addr").add(Profile.address("Quay Rd 7")) }
        val main = openSheet("Quay Rd 7")
        tapRow("Quay Rd 7", null)
        val edit = open(main)
        // a saved address keeps no house number, so the customer finds its point on the map again
        locate(edit, "59.93, 30.31")
        edit.findViewById<EditText>(R.id.profile_addressApt).setText("12")
        edit.findViewById<View>(R.id.profile_saveAddress).performClick()
        Profile.result(main, edit)
        val a = addresses("tok-edit-addr")
        assertEquals(listOf("a1" to "12"), a.map { it.asJsonObject["customerAddressId"].asString to it.asJsonObject["apt"].asString })
    }

    /** The Delete behind a saved address in the tab's sheet: the server forgets it and the sheet says there are none. */
    @Test
    fun addressDeletedFromTheTab() {
        signIn("tok-del-tab")
        synchronized(StartApp.backend) { addresses("tok-del-tab").add(Profile.address("Quay Rd 7")) }
        val main = openSheet("Quay Rd 7")
        tapRow("Quay Rd 7", "Delete")
        until("not deleted") { addresses("tok-del-tab").size() == 0 }
        until("the sheet still lists it") { main.getString(R.string.no_addresses) in Profile.shown() }
    }

    /** A long tap on a listed address offers its removal; confirmed, the server forgets it and the list is empty. */
    @Test
    fun addressDeleted() {
        signIn("tok-del")
        synchronized(StartApp.backend) { addresses("tok-del").add(Profile.address("Quay Rd 7")) }
        val list = openList("Quay Rd 7")
        var row = find(list.window.decorView, "Quay Rd 7")!!
        while ((row.parent as View).id != R.id.addressList) row = row.parent as View
        row.performLongClick()
        val menu = ShadowDialog.getLatestDialog()
        listView(menu).performItemClick(null, 0, 0)
        val confirm = ShadowDialog.getLatestDialog()
        button(confirm, DialogInterface.BUTTON_NEUTRAL).performClick()
        until("not deleted") { addresses("tok-del").size() == 0 }
        until("the list is not empty") { shown(list).contains(list.getString(R.string.addresses_empty)) }
    }

    /** The store list's place, from a tap on its title bar, chosen on the map (LocationPickerFragment2): a house tapped and confirmed, the list shows it. */
    @Test
    fun storeListPlaceChosenOnTheMap() {
        val main = StartApp.launch().get()
        val list = StartApp.launch(android.content.Intent(main, main.javaClass).putExtra("extra_show_profile", 3)).get()
        until("no stores") { shown(list).any { it.contains("Sushi White Harbour") } }
        list.findViewById<View>(R.id.app_toolbar).performClick()
        val picker = open(list)
        val map = picker.findViewById<com.yandex.mapkit.mapview.MapView>(R.id.mapview)
        val at = map.mapWindow.worldToScreen(Point(59.9386, 30.3141))
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        val confirm = picker.findViewById<View>(R.id.process_button)
        until("the tapped house not found") { confirm.isEnabled }
        confirm.performClick()
        Profile.result(list, picker)
        until("the chosen place not shown: ${list.title}") { list.title.toString().startsWith("Harbour St, 5") }
    }

    /** The profile tab's My addresses sheet, tapped as the customer does, once [text] shows in it; returns the main screen. */
    internal fun openSheet(text: String): android.app.Activity {
        val main = Profile.openTab()
        SignIn.click(main, main.getString(R.string.my_addresses))
        until("'$text' not among ${Profile.shown()}") { Profile.shown().any { it.contains(text) } }
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        return main
    }

    /** Taps the action of the sheet's row showing [text]: its arrow ([description] null) or the icon so described. */
    internal fun tapRow(text: String, description: String?) {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        val label = Profile.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true }
        var scope: SemanticsNode? = label.parent
        val action = { scope?.let(::all)?.firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text) == null &&
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == description } }
        while (scope != null && action() == null) scope = scope.parent
        action()!!.config[SemanticsActions.OnClick].action!!()
    }

    /** On the map picker: types the point, takes the suggestion and proceeds to the details form once the found house is offered. */
    private fun locate(a: android.app.Activity, point: String) {
        a.findViewById<EditText>(R.id.profile_fullAddress).setText(point)
        val suggest = a.findViewById<ListView>(R.id.suggest_result)
        until("no suggestion") { (suggest.adapter?.count ?: 0) > 0 }
        suggest.performItemClick(null, 0, 0)
        val proceed = a.findViewById<View>(R.id.profile_bottomButton)
        until("the found house is not offered") { proceed.isEnabled }
        proceed.performClick()
        until("no details form") { a.findViewById<View>(R.id.profile_addressApt) != null }
    }

    private fun find(v: View, text: String): View? = if (v is android.widget.TextView && v.text.contains(text)) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    private fun listView(d: Dialog): ListView = (d as? androidx.appcompat.app.AlertDialog)?.listView ?: (d as AlertDialog).listView

    private fun button(d: Dialog, which: Int): View = (d as? androidx.appcompat.app.AlertDialog)?.getButton(which) ?: (d as AlertDialog).getButton(which)
}

/**
 * A tenant whose map type the app does not know gets the Google address screen (AddAddressFragment), whose map
 * never loads here (no Play services): editing keeps the saved point, which the screen offers at once. The app
 * asks for its tenant when it starts (Application.onCreate), before a test's body runs: the server's tenant has
 * that map type from the class's start.
 */
@RunWith(HostRunner::class)
class GoogleAddressTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            AddressJobsTest.start()
            StartApp.api.tenant().getAsJsonArray("externalMaps")[0].asJsonObject.addProperty("externalMapType", 2017)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    @Test
    fun addressEditedOnTheGoogleScreen() {
        val jobs = AddressJobsTest()
        signIn("tok-google")
        synchronized(StartApp.backend) { jobs.addresses("tok-google").add(Profile.address("Quay Rd 7")) }
        val main = jobs.openSheet("Quay Rd 7")
        jobs.tapRow("Quay Rd 7", null)
        val edit = open(main) as androidx.fragment.app.FragmentActivity
        assertTrue(edit.supportFragmentManager.fragments.any { it is com.mirotra.customer.core.profile.fragments.AddAddressFragment })
        val proceed = edit.findViewById<android.widget.Button>(R.id.profile_bottomButton)
        until("the saved point is not offered") { proceed.isEnabled }
        assertEquals("Quay Rd 7", edit.findViewById<EditText>(R.id.profile_fullAddress).text.toString())
        proceed.performClick()
        until("no details form") { edit.findViewById<View>(R.id.profile_addressApt) != null }
        edit.findViewById<EditText>(R.id.profile_addressApt).setText("12")
        edit.findViewById<View>(R.id.profile_saveAddress).performClick()
        Profile.result(main, edit)
        val a = jobs.addresses("tok-google")[0].asJsonObject
        assertEquals(listOf("a1", "12", "59.93"), listOf("customerAddressId", "apt", "latitude").map { a[it].asString })
    }
}
