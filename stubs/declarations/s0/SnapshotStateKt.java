// Compile-time declaration of androidx.compose.runtime.SnapshotStateKt (see stubs/mapping.txt).
package s0;

import androidx.compose.runtime.SnapshotMutationPolicy;

public final class SnapshotStateKt {
    public static MutableState i(Object value, SnapshotMutationPolicy policy, int mask, Object marker) { throw null; }
    /**
     * Throws, while Compose returns a new MutableState holding value.
     */
    public static MutableState mutableStateOf$default(Object value, SnapshotMutationPolicy policy, int mask, Object marker) { throw null; }
}
