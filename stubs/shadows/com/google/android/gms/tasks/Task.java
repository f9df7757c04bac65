// Compile-time view of com.google.android.gms.tasks.Task with minified listener members g, d (see stubs/mapping.txt).
package com.google.android.gms.tasks;

/**
 * Members that are abstract in the real Task have throwing bodies here, so subclasses compile
 * without overriding them.
 */
public abstract class Task<TResult> {
    public Exception getException() { throw new UnsupportedOperationException(); }
    public TResult getResult() { throw new UnsupportedOperationException(); }
    public boolean isSuccessful() { throw new UnsupportedOperationException(); }
    public Task<TResult> g(OnSuccessListener<? super TResult> l) { throw new UnsupportedOperationException(); }
    public Task<TResult> d(OnFailureListener l) { throw new UnsupportedOperationException(); }
    public Task<TResult> addOnSuccessListener(android.app.Activity a, OnSuccessListener<? super TResult> l) { throw new UnsupportedOperationException(); }
}
