// Stand-in for the Carrot quest SDK (not served): the sender of a message (operator or user).
package io.carrotquest_sdk.android.lib.models;

public class Admin {
    public String id, avatar, type, name;

    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String v) { avatar = v; }
    public String getType() { return type; }
    public void setType(String v) { type = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
}
