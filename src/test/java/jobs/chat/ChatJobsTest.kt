// The support chat jobs from the app's start: a signed-in customer opens the chat from the menu's chat
// button, reads and sends messages, gets the operator's replies; against the backend stand-in (ChatApi:
// the tenant's Carrot quest project, the profile's hash) and the Carrot stand-in's chat server.
package jobs.chat

import android.app.NotificationManager
import app.conversation.LastConversationKt
import backend.AuthApi
import backend.ChatApi
import io.carrotquest_sdk.android.lib.models.ConversationHolder
import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation
import io.reactivex.Observable
import jobs.auth.SignIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class ChatJobsTest {
    companion object {
        lateinit var auth: AuthApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            auth = AuthApi(StartApp.backend, StartApp.api)
            ChatApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** Signed in, the customer is known to the chat; the menu's chat button opens their conversation from the chat server. */
    @Test
    fun menuChatButtonOpensTheCustomersConversation() {
        val id = Chat.signIn(auth, "+15550000001", "Anna")
        synchronized(Chat.server) {
            assertEquals(mapOf("\$user_id" to id, "\$name" to "Anna", "\$phone" to "+15550000001"), Chat.server.properties[id])
            assertTrue(Chat.server.events.any { it[0] == id && it[1] == "\$authorized" })
        }
        Chat.server.operatorReply("c-anna", id, "Olga", "Hello! How can we help?")
        val chat = Chat.open()
        SignIn.waitText(chat, "Olga: Hello! How can we help?")
        assertTrue(StartApp.waitFor { Chat.server.conversation("c-anna").unread_parts_count == 0 })
    }

    /** In the chat the customer's message goes to the server and shows; the operator's reply comes as a push and shows at once, read. */
    @Test
    fun sendsAMessageAndSeesTheOperatorsReply() {
        val id = Chat.signIn(auth, "+15550000002", "Boris")
        Chat.server.operatorReply("c-boris", id, "Olga", "Hi Boris")
        val chat = Chat.open()
        SignIn.waitText(chat, "Olga: Hi Boris")
        Chat.send(chat, "Where is my order?")
        SignIn.waitText(chat, "You: Where is my order?")
        assertTrue(StartApp.waitFor { Chat.server.conversation("c-boris").part_last.body == "Where is my order?" })
        Chat.operatorPush("c-boris", "Olga", "It is on its way")
        SignIn.waitText(chat, "Olga: It is on its way")
        assertTrue(StartApp.waitFor { Chat.server.conversation("c-boris").unread_parts_count == 0 })
    }

    /** A long conversation shows its newest page; "Earlier" loads the page before it, in the order written. */
    @Test
    fun readsEarlierMessagesPageByPage() {
        val id = Chat.signIn(auth, "+15550000005", "Dana")
        (1..25).forEach { Chat.server.operatorReply("c-dana", id, "Olga", "Note $it") }
        val chat = Chat.open()
        SignIn.waitText(chat, "Olga: Note 6\n")
        assertTrue(SignIn.texts(chat).none { it.contains("Olga: Note 5\n") })
        assertTrue(StartApp.tap(chat.window.decorView, "Earlier"))
        SignIn.waitText(chat, "Olga: Note 1\nOlga: Note 2\n")
        assertTrue(SignIn.texts(chat).toString(), SignIn.texts(chat).any { it.contains("Olga: Note 5\nOlga: Note 6\n") })
        assertTrue("Earlier" !in SignIn.texts(chat))
    }

    /** A customer without conversations starts one with the first message they send. */
    @Test
    fun firstMessageStartsAConversation() {
        val id = Chat.signIn(auth, "+15550000003", "Vera")
        val chat = Chat.open()
        Chat.send(chat, "Hello, is the harbour store open?")
        SignIn.waitText(chat, "You: Hello, is the harbour store open?")
        val mine = Chat.server.getConversations(id).blockingFirst().data
        assertEquals(1, mine.size)
        assertEquals("Hello, is the harbour store open?", mine[0].part_last.body)
    }

    /**
     * Outside the chat an operator's message is a notification, unread on the server and in the chat's store;
     * the notification opens the chat on its conversation, which marks it read in both.
     */
    @Test
    fun operatorMessageNotificationOpensTheConversationAndMarksItRead() {
        Chat.signIn(auth, "+15550000004", "Gleb")
        Chat.operatorPush("c-gleb", "Olga", "Your table is ready")
        val app = RuntimeEnvironment.getApplication()
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals("Your table is ready", shadowOf(n).contentText)
        assertEquals(1, Chat.server.conversation("c-gleb").unread_parts_count)
        assertEquals(1, Chat.stored("c-gleb")?.unread_parts_count)
        val open = shadowOf(n.contentIntent).savedIntent
        val chat = StartApp.launch(open).get()
        SignIn.waitText(chat, "Olga: Your table is ready")
        assertTrue(StartApp.waitFor { Chat.server.conversation("c-gleb").unread_parts_count == 0 })
        assertTrue(StartApp.waitFor { Chat.stored("c-gleb")?.unread_parts_count == 0 })
    }

    /** The last conversation is the customer's newest one from the chat's store. */
    @Test
    fun lastConversationIsTheNewestKnownOne() {
        val id = Chat.signIn(auth, "+15550000006", "Egor")
        Chat.server.operatorReply("c-egor", id, "Olga", "Hi Egor")
        SignIn.waitText(Chat.open(), "Olga: Hi Egor")
        val last = LastConversationKt.getLastConversation(Observable.just(true)).test()
        assertTrue(StartApp.waitFor { last.valueCount() + last.errorCount() > 0 })
        last.assertNoErrors()
        assertEquals("c-egor", ((last.values()[0] as ConversationHolder).data as DataConversation).id)
    }
}
