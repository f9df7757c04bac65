// Compile-time declaration of androidx.compose.ui.Modifier (see stubs/mapping.txt).
package androidx.compose.ui;

public interface e_2 extends Modifier {
    /**
     * An interface field, so it stays null, whereas Modifier's companion is an object.
     */
    a_2 a_5 = null;

    final class a_2 implements e_2 {
        public Object foldIn(Object initial, kotlin.jvm.functions.Function2 operation) { throw null; }
        public Object foldOut(Object initial, kotlin.jvm.functions.Function2 operation) { throw null; }
        public boolean any(kotlin.jvm.functions.Function1 predicate) { throw null; }
        public boolean all(kotlin.jvm.functions.Function1 predicate) { throw null; }
    }
}
