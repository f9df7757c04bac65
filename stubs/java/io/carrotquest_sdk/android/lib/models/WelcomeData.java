// Stand-in for the Carrot quest SDK (not served): the chat settings (language, welcome message).
package io.carrotquest_sdk.android.lib.models;

public class WelcomeData {
    public String language = "", avatar = "", text = "", name = "";
    public boolean has_kb_link;

    public String getLanguage() { return language; }
    public String getAvatar() { return avatar; }
    public String getText() { return text; }
    public String getName() { return name; }
    public boolean isHasKbLink() { return has_kb_link; }
}
