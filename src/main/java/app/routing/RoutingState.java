/*
 * Holds mutable routing data in one shared object: a chat id, a bot id, a panel state and a flag
 * for starting the routing bot. Callers reach it through companion.getInstance(), which creates
 * the object on first use and stores it in the static field. setInstance can replace the stored
 * object. A new object starts with empty ids, EXPANDED and false.
 */
package app.routing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RoutingState {
    /**
     * Null until Companion.getInstance() creates an object or setInstance stores one.
     */
    private static RoutingState instance;
    private String chatId = "";
    private String botId = "";
    private PanelState state = PanelState.EXPANDED;
    private boolean needStartRoutingBot;

    public RoutingState() {
    }

    public static final Companion companion = new Companion(null);

    public static final RoutingState getInstance() {
        return instance;
    }

    public static final void setInstance(RoutingState routingState) {
        instance = routingState;
    }

    public final String getChatId() {
        return chatId;
    }

    public final PanelState getState() {
        return state;
    }

    public final String getBotId() {
        return botId;
    }


    public final boolean isNeedStartRoutingBot() {
        return needStartRoutingBot;
    }

    /**
     * Each change is printed to standard output before it is stored.
     */
    public final void setNeedStartRoutingBot(boolean value) {
        String message = "start_routing_bot setNeedStartRoutingBot " + value;
        System.out.println(message);
        needStartRoutingBot = value;
    }

    public final void setBotId(String value) {
        // A null argument fails this check and throws before the field changes, so botId never
        // becomes null through this setter.
        Intrinsics.checkNotNullParameter(value, "botId");
        botId = value;
    }

    public final void setChatId(String value) {
        Intrinsics.checkNotNullParameter(value, "id");
        chatId = value;
    }

    public final void setState(PanelState value) {
        Intrinsics.checkNotNullParameter(value, "state");
        state = value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates and stores a RoutingState only when none is stored. After that it returns the
         * stored object, so every caller shares the same one until setInstance replaces it.
         */
        public final RoutingState getInstance() {
            RoutingState routingState;
            if (RoutingState.getInstance() == null) {
                routingState = new RoutingState();
                RoutingState.setInstance(routingState);
            }

            routingState = RoutingState.getInstance();
            Intrinsics.checkNotNull(routingState);
            return routingState;
        }
    }
}
