/*
 * Shows one message screen with Jetpack Compose: onCreate sets Content, which nests
 * MessageContentView as its inner content. MessageContentView reads the event id and title from
 * the shared SessionStore singleton and hands them, with this activity, to
 * ShowMessageView.showMessage. Nothing is read from the intent, so those SessionStore entries must
 * be stored before this activity starts.
 */
package com.mirotra.customer.core.messages.activities;

import a1.c_2;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.mirotra.customer.core.common.misc.SessionStore;
import com.mirotra.customer.core.messages.views.ShowMessageView;

import ik.t_2;

import l0.l2_2;

import s0.k_2;
import s0.n_2;

import vk.p_2;

/**
 * Hosts content of message
 */
public final class MessageActivity extends ComponentActivity {

    /**
     * Passed as the last argument of ShowMessageView.showMessage.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f.a_2.b(this, null, c_2.c(852439333, true, new Content()), 1, null);
    }

    /**
     * Keeps its own activity reference because showMessage needs it; invoke(Object, Object) only
     * unboxes its arguments and returns t_2.a.
     */
    private final class MessageContentView extends p_2 implements uk.p_2 {
        private final MessageActivity activity;

        MessageContentView(MessageActivity activity) {
            super(2);
            this.activity = activity;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            this.invoke((k_2) composer, ((Number) changed).intValue());
            return t_2.a;
        }

        public final void invoke(k_2 composer, int $changed) {
            if (($changed & 11) != 2 || !composer.w()) {
                if (n_2.G()) {
                    n_2.S(-289701015, $changed, -1, "com.mirotra.customer.core.messages.activities.MessageActivity.onCreate.<anonymous>.<anonymous> (MessageActivity.kt:20)");
                }

                SessionStore store = SessionStore.Companion.getInstance();
                // String.valueOf turns a missing entry into the text "null" rather than throwing,
                // so an absent id or title still reaches showMessage.
                ShowMessageView.showMessage(String.valueOf(store.get("extra_event_id")), String.valueOf(store.get("extra_event_title")), this.activity, composer, DEFAULT_FLAG);
                if (n_2.G()) {
                    n_2.R();
                }

            } else {
                composer.D();
            }
        }
    }

    /**
     * Holds no activity field; it reaches the activity through MessageActivity.this when building
     * MessageContentView.
     */
    private final class Content extends p_2 implements uk.p_2 {

        Content() {
            super(2);
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            this.invoke((k_2) composer, ((Number) changed).intValue());
            return t_2.a;
        }

        public final void invoke(k_2 composer, int $changed) {
            if (($changed & 11) != 2 || !composer.w()) {
                if (n_2.G()) {
                    n_2.S(852439333, $changed, -1, "com.mirotra.customer.core.messages.activities.MessageActivity.onCreate.<anonymous> (MessageActivity.kt:17)");
                }
                // A new MessageContentView is built here on every pass of this branch and wrapped
                // with key -289701015, the same key it reports through n_2.S.
                l2_2.a(androidx.compose.foundation.layout.t_2.f(androidx.compose.ui.e_2.a_5, 0.0F, 1, null), null, 0L, 0L, null, 0.0F, c_2.b(composer, -289701015, true, new MessageContentView(MessageActivity.this)), composer, 1572870, 62);
                if (n_2.G()) {
                    n_2.R();
                }
            } else {
                composer.D();
            }
        }

    }
}
