// Compile-time declaration of androidx.compose.ui.node.ComposeUiNode (see stubs/mapping.txt).
package a2;

public interface ComposeUiNode extends androidx.compose.ui.node.ComposeUiNode {
    Companion g0 = null;
    Companion Companion = null;

    final class Companion {
        public uk.Function0 a() { throw null; }
        public uk.Function2 e() { throw null; }
        public uk.Function2 g() { throw null; }
        public uk.Function2 b() { throw null; }
        public uk.Function0 getConstructor() { throw null; }
        public uk.Function2 getSetMeasurePolicy() { throw null; }
        public uk.Function2 getSetResolvedCompositionLocals() { throw null; }
        public uk.Function2 getSetCompositeKeyHash() { throw null; }
    }
}
