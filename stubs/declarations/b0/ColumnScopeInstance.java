// Compile-time declaration of androidx.compose.foundation.layout.ColumnScopeInstance (see stubs/mapping.txt).
package b0;

public final class ColumnScopeInstance implements ColumnScope {
    public static ColumnScopeInstance INSTANCE;
    public static ColumnScopeInstance a;
}
