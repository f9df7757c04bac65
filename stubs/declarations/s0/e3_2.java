// Compile-time declaration of androidx.compose.runtime.SnapshotStateKt (see stubs/mapping.txt).
package s0;

import androidx.compose.runtime.SnapshotMutationPolicy;

public final class e3_2 {
    public static j1_2 i(Object value, SnapshotMutationPolicy policy, int mask, Object marker) { throw null; }
}
