// Compile-time declaration of androidx.compose.runtime.SnapshotStateKt (see stubs/mapping.txt).
package androidx.compose.runtime;

public final class SnapshotStateKt {
    public static MutableState mutableStateOf$default(Object value, SnapshotMutationPolicy policy, int mask, Object marker) { throw null; }
}
