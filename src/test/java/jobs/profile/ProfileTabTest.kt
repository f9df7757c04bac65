// The profile tab from the app's start (ProfileView): the signed-in customer's profile and points from
// the server, against the backend stand-in (StartApi's seed with ProfileApi).
package jobs.profile

import backend.ProfileApi
import jobs.profile.Profile.shown
import jobs.profile.Profile.signIn
import jobs.profile.Profile.until
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class ProfileTabTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            Profile.api = ProfileApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The tab shows the name, phone and points the server keeps for the customer. */
    @Test
    fun profileTabShowsTheServersProfile() {
        val stored = signIn("tok-tab")
        synchronized(StartApp.backend) {
            stored.addProperty("lastName", "Lee")
            stored.addProperty("points", 120)
        }
        Profile.openTab()
        until("no profile among ${shown()}") { shown().containsAll(listOf("Ann Lee", "120")) && shown().any { it.endsWith("+15550001") } }
    }
}
