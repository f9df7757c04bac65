// Compile-time declaration of androidx.compose.ui.node.ComposeUiNode (see stubs/mapping.txt).
package a2;

public interface g_2 extends androidx.compose.ui.node.ComposeUiNode {
    a_2 g0 = null;

    final class a_2 {
        public F0 a() { throw null; }
        public F2 e() { throw null; }
        public F2 g() { throw null; }
        public F2 b() { throw null; }
    }

    /** kotlin.jvm.functions.Function0 and Function2 under both names that the code assigns them to. */
    interface F0 extends uk.a_2, uk.Function0 {
    }

    interface F2 extends uk.p_2, uk.Function2 {
    }
}
