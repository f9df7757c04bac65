package com.mirotra.customer.core.messages.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.utils.ApiManager
import com.mirotra.customer.core.messages.network.dto.MessageType
import com.mirotra.customer.core.messages.network.dto.SetEventsReadDto
import api.ApiCallback
import api.ApiHelper

/**
 * One message for the detail screen: plain text, or HTML for the rich kinds. ShowMessageView makes
 * a new instance on every composition, so the state is shared by all instances and a message
 * already asked for is not fetched again.
 */
class MessageDetailViewModel {
    val text: String get() = Shared.text
    val htmlContent: String get() = Shared.html
    val isLoading: Boolean get() = Shared.loading

    /**
     * Loads the message and marks it read; an error shows as the text.
     */
    fun loadMessage(eventId: String) {
        if (eventId == Shared.requestedId) return
        Shared.requestedId = eventId
        Shared.text = ""
        Shared.html = ""
        Shared.loading = true
        val api = ApiManager.getMessagesApi()
        ApiCallback.enqueue(api.getMessage(eventId, PosAccount.getToken()), { response ->
            if (Shared.requestedId != eventId) return@enqueue
            Shared.loading = false
            val message = response.result ?: return@enqueue
            if (message.type == MessageType.INFORMATIVE_RICH || message.type == MessageType.PROMO_RICH) {
                Shared.html = message.text ?: ""
            } else {
                Shared.text = message.text ?: ""
            }
            if (!message.isRead) {
                ApiCallback.enqueue(api.setEventsRead(SetEventsReadDto(listOf(eventId)), PosAccount.getToken()), {}, {})
            }
        }, { error ->
            if (Shared.requestedId != eventId) return@enqueue
            Shared.requestedId = null
            Shared.loading = false
            Shared.text = ApiHelper.buildErrorInfo(error, Application.getInstance()).message
        })
    }

    private object Shared {
        var requestedId: String? = null
        var text by mutableStateOf("")
        var html by mutableStateOf("")
        var loading by mutableStateOf(false)
    }
}
