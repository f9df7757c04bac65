// Stand-in for the Carrot quest SDK (not served): a file attached to a message.
package io.carrotquest_sdk.android.lib.network.responses.messages;

public class Attachment {
    public String url, mime_type = "", status;

    public String getUrl() { return url; }
    public void setUrl(String v) { url = v; }
    public String getMimeType() { return mime_type; }
    public void setStatus(String v) { status = v; }
}
