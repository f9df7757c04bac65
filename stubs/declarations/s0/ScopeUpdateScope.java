// Compile-time declaration of androidx.compose.runtime.ScopeUpdateScope (see stubs/mapping.txt).
package s0;

public interface ScopeUpdateScope extends n2_2 {
    void updateScope(kotlin.jvm.functions.Function2 block);
}
