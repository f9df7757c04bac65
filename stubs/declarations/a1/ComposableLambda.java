// Compile-time declaration of androidx.compose.runtime.internal.ComposableLambda (see stubs/mapping.txt).
package a1;

public interface ComposableLambda extends uk.p_2, uk.q_2, uk.Function2, uk.Function3, kotlin.jvm.functions.Function4 {
}
