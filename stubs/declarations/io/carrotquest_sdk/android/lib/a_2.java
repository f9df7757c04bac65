// Compile-time declaration of io.carrotquest_sdk.android.core.ChatApi (Carrot quest stand-in, see stubs/mapping.txt).
package io.carrotquest_sdk.android.lib;

public class a_2 {
}
