package chat;

import android.content.Context;

import io.carrotquest_sdk.android.Carrot;

/**
 * The support chat switch: the chat opens once the tenant's Carrot quest chat is set up
 * (CarrotAnalytics.Tracker.setup).
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static void openChat(Context context) {
        if (Carrot.isInit()) {
            Carrot.openChat(context);
        }
    }
}
