package com.mirotra.customer.core.messages.models;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.dto.MessageType;
import com.mirotra.customer.core.messages.network.dto.SetEventsReadDto;

import api.ApiCallback;
import api.ApiHelper;

import java.util.Collections;

/**
 * One message for the detail screen: plain text, or HTML for the rich kinds. ShowMessageView makes
 * a new instance on every composition, so the state is snapshot state shared by all instances and
 * a message already asked for is not fetched again.
 */
public class MessageDetailViewModel {
    private static final MutableState<String> text = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    private static final MutableState<String> htmlContent = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    private static final MutableState<Boolean> loading = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    private static String requestedId;

    public String getText() {
        return text.getValue();
    }

    public String getHtmlContent() {
        return htmlContent.getValue();
    }

    public boolean isLoading() {
        return loading.getValue();
    }

    /**
     * Loads the message and marks it read; an error shows as the text.
     */
    public void loadMessage(String eventId) {
        if (eventId.equals(requestedId)) {
            return;
        }
        requestedId = eventId;
        text.setValue("");
        htmlContent.setValue("");
        loading.setValue(true);
        ApiCallback.enqueue(ApiManager.getMessagesApi().getMessage(eventId, PosAccount.getToken()), response -> {
            loading.setValue(false);
            MessageDto message = response.result;
            if (message == null || message.text == null) {
                return;
            }
            if (message.type == MessageType.INFORMATIVE_RICH || message.type == MessageType.PROMO_RICH) {
                htmlContent.setValue(message.text);
            } else {
                text.setValue(message.text);
            }
            if (!message.isRead) {
                ApiCallback.enqueue(ApiManager.getMessagesApi().setEventsRead(new SetEventsReadDto(Collections.singletonList(eventId)), PosAccount.getToken()),
                        read -> { }, error -> { });
            }
        }, error -> {
            requestedId = null;
            loading.setValue(false);
            text.setValue(ApiHelper.buildErrorInfo(error, Application.getInstance()).message);
        });
    }
}
