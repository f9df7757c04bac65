// The profile jobs from the app's start, each reached as the app opens it, against the backend
// stand-in (StartApi's seed with ProfileApi): the passcode lock, the profile editor, contacts.
package jobs.profile

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import backend.ProfileApi
import com.mirotra.customer.core.common.helpers.AppLockHelper
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.SessionLock
import com.mirotra.customer.core.common.network.misc.JsonUtils
import com.mirotra.customer.core.profile.network.dtos.ContactDto
import com.mirotra.customer.core.profile.network.dtos.ProfileDto
import com.yumasoft.ypos.sushiwhite.customer.R
import contacts.ContactAction
import jobs.profile.Profile.open
import jobs.profile.Profile.signIn
import jobs.profile.Profile.until
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class ProfileJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            Profile.api = ProfileApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The passcode screen as the app opens it; the lock switch on, then [code] twice and the toolbar's submit. */
    private fun setPasscode(main: Activity, code: String, repeat: String = code): Activity {
        NavigationHelper.openPasscodeScreen(main)
        val p = open(main)
        p.findViewById<View>(R.id.passcode_lockRow).performClick()
        until("no passcode form") { p.findViewById<View>(R.id.passcode_repeatEdit)?.isShown == true }
        p.findViewById<EditText>(R.id.passcode_edit).setText(code)
        p.findViewById<EditText>(R.id.passcode_repeatEdit).setText(repeat)
        p.findViewById<View>(R.id.submit).performClick()
        return p
    }

    /** Set a passcode; away longer than the auto-lock interval, the main screen locks; a wrong code is refused, the right one unlocks. */
    @Test
    fun passcodeLocksAfterTimeoutAndUnlocks() {
        signIn("tok-lock")
        val main = StartApp.launch()
        setPasscode(main.get(), "2580").finish()
        assertTrue(AppLockHelper.passcodeHash.isNotEmpty())
        // the customer leaves the app; the clocks of the pause and the session are turned back past the interval
        main.pause().stop()
        val away = AppLockHelper.autoLockInMs + 60_000
        AppLockHelper.lastPauseTime -= away
        SessionLock::class.java.getDeclaredField("startedAt").apply { isAccessible = true }.let { it.setLong(SessionLock.getInstance(), it.getLong(SessionLock.getInstance()) - away) }
        main.restart().resume()
        val pin = main.get().findViewById<ViewGroup>(R.id.pin_container)
        until("not locked") { AppLockHelper.locked && pin.childCount > 0 }
        "1111".forEach { StartApp.tap(pin, it.toString()) }
        // the pad clears a wrong code after a moment
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue("a wrong code unlocked", AppLockHelper.locked)
        "2580".forEach { StartApp.tap(pin, it.toString()) }
        until("the right code did not unlock") { !AppLockHelper.locked }
    }

    /** With a passcode set, the passcode screen asks for it first (a wrong one is cleared); then the lock can be turned off. */
    @Test
    fun passcodeAskedFirstThenTurnedOff() {
        signIn("tok-off")
        val main = StartApp.launch().get()
        setPasscode(main, "2580").finish()
        NavigationHelper.openPasscodeScreen(main)
        val p = open(main)
        val code = p.findViewById<EditText>(R.id.passcode_edit)
        code.setText("1111")
        assertEquals("", code.text.toString())
        code.setText("2580")
        until("no passcode settings") { p.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.passcode_lockSwitch)?.isChecked == true }
        p.findViewById<View>(R.id.passcode_lockRow).performClick()
        assertTrue(AppLockHelper.passcodeHash.isEmpty())
        assertEquals("", p.getSharedPreferences("user_config", 0).getString("passcodeHash", null))
    }

    /** Two different passcodes are refused: both fields say so and no passcode is stored. */
    @Test
    fun mismatchedPasscodesRefused() {
        signIn("tok-mismatch")
        val p = setPasscode(StartApp.launch().get(), "2580", "2581")
        assertEquals(p.getString(R.string.passcodes_dont_match), p.findViewById<EditText>(R.id.passcode_repeatEdit).error)
        assertTrue(AppLockHelper.passcodeHash.isEmpty())
    }

    /** The editor opened with the customer's profile: a new name and birthday are saved by the server and handed back. */
    @Test
    fun editProfileSavesNameAndBirthday() {
        val stored = signIn("tok-edit")
        val main = StartApp.launch().get()
        NavigationHelper.openProfileEditor(main, JsonUtils.fromJson(stored.toString(), ProfileDto::class.java))
        val e = open(main)
        e.findViewById<EditText>(R.id.first_name_edit).setText("Anna")
        e.findViewById<EditText>(R.id.last_name_edit).setText("Lee")
        e.findViewById<View>(R.id.birthday_edit).requestFocus()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        picker.findViewById<android.widget.DatePicker>(R.id.dialog_date_picker).updateDate(1904, 4, 17)
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        until("the picked day not shown") { !picker.isShowing }
        e.findViewById<View>(R.id.profile_save).performClick()
        until("not saved") { e.isFinishing }
        assertEquals("Anna", stored["firstName"].asString)
        assertEquals(stored.toString(), "Lee", stored["lastName"].asString)
        val saved = JsonUtils.fromJson(org.robolectric.Shadows.shadowOf(e).resultIntent.getStringExtra("profile"), ProfileDto::class.java)
        assertEquals("Anna", saved.firstName)
        val day = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).apply { time = saved.birthDate }
        assertEquals(4 to 17, day[java.util.Calendar.MONTH] to day[java.util.Calendar.DAY_OF_MONTH])
    }

    /** The avatar: a photo picked with the system picker, cropped (uCrop), uploaded on save; the server keeps its image id. */
    @Test
    fun avatarPickedCroppedAndUploaded() {
        val stored = signIn("tok-avatar")
        val main = StartApp.launch().get()
        NavigationHelper.openProfileEditor(main, JsonUtils.fromJson(stored.toString(), ProfileDto::class.java))
        val e = open(main)
        e.findViewById<View>(R.id.profile_avatarHolder).performClick()
        val options = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val list = (options as? androidx.appcompat.app.AlertDialog)?.listView ?: (options as android.app.AlertDialog).listView
        list.performItemClick(null, list.adapter.count - 1, 0)
        // the system photo picker answers with a photo from the gallery
        val pick = org.robolectric.Shadows.shadowOf(e).nextStartedActivityForResult
        val photo = java.io.File(e.cacheDir, "gallery.png")
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        org.robolectric.Shadows.shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo)))
        val crop = open(e)
        Profile.result(e, crop)
        e.findViewById<View>(R.id.profile_save).performClick()
        until("not saved") { e.isFinishing }
        assertTrue(stored.toString(), stored["image"].asJsonObject["imageId"].asString.startsWith("avatar-"))
    }

    /** The contact editor (AddInfoActivity) as the app opens it for the customer's e-mail [emails][0]; the new value typed and submitted. */
    private fun editEmail(token: String, value: String, vararg emails: String): Pair<com.google.gson.JsonObject, Activity> {
        val stored = signIn(token)
        emails.forEach { Profile.email(stored, it) }
        val main = StartApp.launch().get()
        NavigationHelper.openContactAction(main, ContactAction(JsonUtils.fromJson(stored["contacts"].asJsonArray[1].toString(), ContactDto::class.java)))
        val a = open(main)
        val input = a.findViewById<EditText>(R.id.details)
        assertEquals(emails[0], input.text.toString())
        input.setText(value)
        a.findViewById<View>(R.id.submit).performClick()
        return stored to a
    }

    /** A contact edited from the profile: the server keeps the new address, to be confirmed with the code it sent. */
    @Test
    fun contactEditedAndStored() {
        val (stored, a) = editEmail("tok-contact", "anna@example.com", "ann@example.com")
        until("not saved") { a.isFinishing }
        val c = stored["contacts"].asJsonArray[1].asJsonObject
        assertEquals("anna@example.com", c["contactValue"].asString)
        assertTrue(!c["isConfirmed"].asBoolean && Profile.api.codes.containsKey("anna@example.com"))
    }

    /** A contact that is not an e-mail address is refused on the spot: the field says so and nothing is sent. */
    @Test
    fun invalidEmailRefused() {
        val calls = StartApp.backend.log.size
        val (_, a) = editEmail("tok-bad", "ann at example", "ann@example.com")
        assertEquals(a.getString(R.string.contact_not_valid_details), a.findViewById<EditText>(R.id.details).error)
        assertTrue(StartApp.backend.log.drop(calls).none { it.endsWith("Profile/UpdateContact") })
    }

    /** A contact changed to one the customer already has: the server refuses, its message shows and the screen stays. */
    @Test
    fun duplicateContactShowsTheServersError() {
        val (stored, a) = editEmail("tok-dup", "bob@example.com", "ann@example.com", "bob@example.com")
        until("no server error") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { d -> StartApp.texts(d.window!!.decorView).any { it.contains("The contact already exists") } } == true }
        assertTrue(!a.isFinishing && stored["contacts"].asJsonArray[1].asJsonObject["contactValue"].asString == "ann@example.com")
    }
}
