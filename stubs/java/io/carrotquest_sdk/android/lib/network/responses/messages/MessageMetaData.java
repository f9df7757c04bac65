// Stand-in for the Carrot quest SDK (not served): a message's vote and auto-reply state.
package io.carrotquest_sdk.android.lib.network.responses.messages;

public class MessageMetaData {
    public Integer vote;
    public boolean loading;

    public void setVote(int v) { vote = v; }
    public void setLoading(boolean v) { loading = v; }
}
