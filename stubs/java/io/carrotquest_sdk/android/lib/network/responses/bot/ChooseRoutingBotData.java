// Stand-in for the Carrot quest SDK (not served): a routing bot (the stand-in has none).
package io.carrotquest_sdk.android.lib.network.responses.bot;

public class ChooseRoutingBotData {
}
