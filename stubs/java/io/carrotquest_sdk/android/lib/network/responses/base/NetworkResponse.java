// Stand-in for the Carrot quest SDK (not served): an answer of the chat API, its HTTP status and meta.
package io.carrotquest_sdk.android.lib.network.responses.base;

public class NetworkResponse {
    public int status = 200;
    public Meta meta = new Meta();

    public int getStatus() { return status; }
    public Meta getMeta() { return meta; }

    public static class Meta {
        public String error, next_after;

        public String getError() { return error; }
        public String getNextAfter() { return next_after; }
    }
}
