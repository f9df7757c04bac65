// Stand-in for the Carrot quest SDK (not served): the routing bot chosen for a conversation.
package io.carrotquest_sdk.android.lib.network.responses.bot;

import io.carrotquest_sdk.android.lib.network.responses.base.NetworkResponse;

public class ChooseRoutingBotResponse extends NetworkResponse {
    public ChooseRoutingBotData data = new ChooseRoutingBotData();

    public ChooseRoutingBotData getData() { return data; }
}
