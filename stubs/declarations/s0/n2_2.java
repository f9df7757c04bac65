// Compile-time declaration of androidx.compose.runtime.ScopeUpdateScope (see stubs/mapping.txt).
package s0;

public interface n2_2 extends androidx.compose.runtime.ScopeUpdateScope {
    void a(kotlin.jvm.functions.Function2 block);
}
