// Compile-time declaration of androidx.compose.runtime.PrimitiveSnapshotStateKt (see stubs/mapping.txt).
package s0;

public final class PrimitiveSnapshotStateKt {
    public static MutableFloatState a(float value) { throw null; }
}
