// The profile tab's own edit sheets (ProfileView): the name, the e-mail and the birthday changed from the
// tab, stored by the server (ProfileApi) and shown again when the tab opens anew; the sheets' checks.
package jobs.profile

import backend.ProfileApi
import com.yumasoft.ypos.sushiwhite.customer.R
import jobs.auth.SignIn
import jobs.profile.Profile.edit
import jobs.profile.Profile.shown
import jobs.profile.Profile.signIn
import jobs.profile.Profile.type
import jobs.profile.Profile.until
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class ProfileSheetsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            Profile.api = ProfileApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The tab opened anew (a new start) shows [text] from the server. */
    private fun shownAgain(text: String) {
        val again = Profile.openTab()
        until("'$text' not shown again: ${StartApp.texts(again.window.decorView)}") { StartApp.texts(again.window.decorView).any { it.contains(text) } }
    }

    /** The name's sheet: a new first and last name saved; the server keeps them and the tab shows them again. */
    @Test
    fun nameEditedInTheSheet() {
        val stored = signIn("tok-name")
        val main = Profile.openTab()
        edit(0)
        type(0, "Anna")
        type(1, "Lee")
        SignIn.click(main, "Save")
        until({ "not stored: $stored" }) { stored["firstName"].asString == "Anna" && stored["lastName"]?.asString == "Lee" }
        shownAgain("Anna Lee")
    }

    /** A one-letter first name is refused: the sheet says so and stays open with nothing saved. */
    @Test
    fun shortNameRefused() {
        val stored = signIn("tok-short")
        val main = Profile.openTab()
        edit(0)
        type(0, "A")
        until("no error among ${shown()}") { "Invalid name" in shown() }
        SignIn.click(main, "Save")
        ShadowLooper.idleMainLooper()
        assertTrue("Save" in shown())
        assertEquals("Ann", stored["firstName"].asString)
    }

    /** The e-mail's sheet: the address reaches the server as the customer's new e-mail contact, to be confirmed with the code it sent. */
    @Test
    fun emailSetInTheSheet() {
        val stored = signIn("tok-mail")
        val main = Profile.openTab()
        edit(1)
        type(0, "ann@example.com")
        SignIn.click(main, main.getString(R.string.edit_email_hint))
        until({ "not stored: $stored" }) { stored["contacts"].asJsonArray.any { it.asJsonObject["contactValue"]?.takeIf { v -> !v.isJsonNull }?.asString == "ann@example.com" } }
        // the server stores the contact first, then the code it sends
        until("no code sent") { Profile.api.codes.containsKey("ann@example.com") }
        shownAgain("ann@example.com")
    }

    /** An address that is not an e-mail is refused: the sheet says so and nothing reaches the server. */
    @Test
    fun invalidEmailRefusedInTheSheet() {
        val stored = signIn("tok-mail-bad")
        val main = Profile.openTab()
        edit(1)
        type(0, "ann at example")
        until("no error among ${shown()}") { main.getString(R.string.email_not_valid) in shown() }
        SignIn.click(main, main.getString(R.string.edit_email_hint))
        ShadowLooper.idleMainLooper()
        assertTrue(main.getString(R.string.email_not_valid) in shown())
        assertEquals(1, stored["contacts"].asJsonArray.size())
    }

    /** The birthday: the picker's day confirmed; the server keeps its month and day and the tab shows a birthday again. */
    @Test
    fun birthdayPickedFromTheTab() {
        val stored = signIn("tok-birthday")
        val main = Profile.openTab()
        val placeholder = main.getString(R.string.enter_birthday)
        edit(2)
        SignIn.click(main, main.getString(android.R.string.ok))
        until({ "not stored: $stored" }) { stored.has("birthDate") && !stored["birthDate"].isJsonNull }
        val today = java.time.LocalDate.now()
        assertEquals(String.format("1904-%02d-%02d", today.monthValue, today.dayOfMonth), stored["birthDate"].asString.substring(0, 10))
        val again = Profile.openTab()
        until("no birthday shown: ${StartApp.texts(again.window.decorView)}") { StartApp.texts(again.window.decorView).let { t -> t.any { it.endsWith("+15550001") } && placeholder !in t } }
    }
}
