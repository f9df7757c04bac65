// Compile-time declaration of androidx.compose.ui.node.ComposeUiNode (see stubs/mapping.txt).
package a2;

/**
 * Both companion fields are null and each getter throws, unlike Compose's Companion.
 */
public interface ComposeUiNode extends androidx.compose.ui.node.ComposeUiNode {
    Companion g0 = null;
    Companion Companion = null;

    final class Companion {
        public g_2.F0 a() { throw null; }
        public g_2.F2 e() { throw null; }
        public g_2.F2 g() { throw null; }
        public g_2.F2 b() { throw null; }
        public g_2.F0 getConstructor() { throw null; }
        public g_2.F2 getSetMeasurePolicy() { throw null; }
        public g_2.F2 getSetResolvedCompositionLocals() { throw null; }
        public g_2.F2 getSetCompositeKeyHash() { throw null; }
    }
}
