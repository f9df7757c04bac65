// Compile-time declaration of androidx.compose.ui.node.ComposeUiNode (see stubs/mapping.txt).
package a2;

public interface g_2 extends androidx.compose.ui.node.ComposeUiNode {
    a_2 g0 = null;

    final class a_2 {
        public uk.a_2 a() { throw null; }
        public uk.p_2 e() { throw null; }
        public uk.p_2 g() { throw null; }
        public uk.p_2 b() { throw null; }
    }
}
