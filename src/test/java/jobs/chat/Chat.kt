// Shared steps of the support chat tests: sign in, open the chat from the menu's chat button, type and
// send in the chat screen, and a Carrot push as the app receives it.
package jobs.chat

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.chat.ConversationStore
import backend.AuthApi
import com.google.firebase.messaging.RemoteMessage
import com.mirotra.customer.core.common.services.PosFcmListenerService
import com.yumasoft.ypos.sushiwhite.customer.R
import io.carrotquest_sdk.android.core.ApiClient
import jobs.auth.SignIn
import jobs.store.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.StartApp

object Chat {
    /** The Carrot stand-in's chat server. */
    val server get() = ApiClient.getInstance().api

    /** The conversation as the chat's own store (ConversationStore) holds it. */
    fun stored(id: String) = ConversationStore.companion.getInstance().findConversation(id)

    /** Signs a new customer in; once the profile loads, the chat knows them by their customer id. */
    fun signIn(auth: AuthApi, phone: String, name: String): String {
        synchronized(StartApp.backend) { auth.accounts[phone] = AuthApi.Account(phone, "pw", name) }
        SignIn.login(auth, phone)
        SignIn.openProfile()
        val id = auth.accounts[phone]!!.id
        // the chat stand-in's data, under its own lock, as its answers are computed
        val known = StartApp.waitFor { synchronized(server) { server.properties[id]?.get("\$name") == name } }
        assertTrue(synchronized(server) { server.properties.toString() }, known)
        return id
    }

    /** The menu's chat button, as a customer taps it: the chat screen. */
    fun open(): Activity {
        val main = Screens.mainMenu()
        val button = main.findViewById<View>(R.id.cq_sdk_float_button)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals("app.chat.ChatActivity", next?.component?.className)
        return StartApp.launch(next).get()
    }

    fun send(chat: Activity, text: String) {
        findEdit(chat.window.decorView)!!.setText(text)
        assertTrue(StartApp.tap(chat.window.decorView, "Send"))
    }

    private fun findEdit(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }

    /** An operator's message, as the app's push service receives it. */
    fun operatorPush(conversation: String, name: String, text: String) =
        Robolectric.setupService(PosFcmListenerService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("conversation", conversation).addData("name", name).addData("body", text).build())
}
