// Stand-in for the Carrot quest SDK (not served): a user property and its operation. Key and value
// keep the names a() and b() that CarrotAnalytics calls (a stand-in class cannot be shadowed).
package io.carrotquest_sdk.android.models;

public class UserProperty {
    public enum Operation { UPDATE_OR_CREATE, SET_ONCE }

    public final Operation operation;
    private final String key, value;

    public UserProperty(Operation operation, String key, String value) {
        this.operation = operation;
        this.key = key;
        this.value = value;
    }

    public String a() { return key; }
    public String b() { return value; }
}
