// The push token at logout: logging out from the profile tab has the device's push token removed (PushTokenRemoveWorker).
package jobs.device

import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.DeviceApi
import backend.ProfileApi
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.services.PosFcmListenerService
import com.mirotra.customer.core.common.workers.PushTokenRemoveWorker
import com.yumasoft.ypos.sushiwhite.customer.R
import jobs.auth.SignIn
import jobs.profile.Profile
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.HostRunner
import start.StartApp
import start.StartApp.Companion.waitFor

@RunWith(HostRunner::class)
class PushTokenLogoutTest {
    companion object {
        lateinit var device: DeviceApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            device = DeviceApi(StartApp.backend, StartApp.api)
            Profile.api = ProfileApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** Signed in, with the push token on the server, the customer logs out through the profile tab's settings sheet and its
     *  dialog: the logout enqueues PushTokenRemoveWorker, which runs and has Firebase delete the device's token. */
    @Test
    fun loggingOutRemovesThePushToken() {
        Profile.signIn("tok-out")
        val main = Profile.openTab()
        Robolectric.setupService(PosFcmListenerService::class.java).onNewToken("fcm-out")
        assertTrue("calls ${StartApp.backend.log}", waitFor { device.pushTokens["tok-out"] == "fcm-out" })
        jobs.home.see(main, main.getString(R.string.profile_settings), below = true)
        SignIn.click(main, main.getString(R.string.profile_settings))
        SignIn.click(main, main.getString(R.string.logout))
        SignIn.tapDialog(main.getString(android.R.string.ok))
        assertTrue(waitFor { !PosAccount.isLoggedIn() })
        val work = WorkManager.getInstance(main)
        var infos = listOf<WorkInfo>()
        val removed = waitFor {
            infos = work.getWorkInfosByTag(PushTokenRemoveWorker::class.java.name).get()
            infos.any { it.state == WorkInfo.State.SUCCEEDED }
        }
        assertTrue("token not removed: $infos", removed)
    }
}
