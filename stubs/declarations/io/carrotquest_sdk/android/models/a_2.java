// Compile-time declaration of io.carrotquest_sdk.android.models.UserProperty (Carrot quest stand-in, see stubs/mapping.txt).
package io.carrotquest_sdk.android.models;

public class a_2 extends UserProperty {
    public a_2(UserProperty.Operation operation, String key, String value) { super(operation, key, value); }
}
