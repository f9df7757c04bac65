// Compile-time view of com.google.firebase.messaging.FirebaseMessaging with minified getInstance n (see stubs/mapping.txt).
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public static FirebaseMessaging getInstance() { throw new UnsupportedOperationException(); }
    public static FirebaseMessaging n() { throw new UnsupportedOperationException(); }
    public com.google.android.gms.tasks.Task<Void> deleteToken() { throw new UnsupportedOperationException(); }
}
