// Compile-time declaration of androidx.compose.ui.platform.ViewCompositionStrategy (see stubs/mapping.txt).
package androidx.compose.ui.platform;

public interface r4_2 extends ViewCompositionStrategy {
    final class c_2 implements r4_2 {
        /**
         * Always null, unlike the library's singleton strategy.
         */
        public static final c_2 b = null;

        public kotlin.jvm.functions.Function0 installFor(AbstractComposeView view) { throw null; }
    }
}
