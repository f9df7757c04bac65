// Compile-time declaration of androidx.compose.runtime.Composer (see stubs/mapping.txt).
package s0;

import androidx.compose.runtime.CompositionLocal;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public interface Composer extends androidx.compose.runtime.Composer {
    /**
     * Null here, whereas Compose's Composer.Companion is a real object.
     */
    Companion Companion = null;
    Companion a = null;

    final class Companion {
        public Object a() { throw null; }
        public Object getEmpty() { throw null; }
    }

    void e(int key);
    void O();
    boolean m();
    Object f();
    void J(Object value);
    boolean w();
    void D();
    CompositionLocalMap G();
    CompositionLocalMap getCurrentCompositionLocalMap();
    Applier<?> z();
    Applier<?> getApplier();
    void v();
    void S(Function0 factory);
    void I();
    void o(Object value, Function2 block);
    void apply(Object value, Function2 block);
    void P();
    Composer t(int key);
    Composer startRestartGroup(int key);
    ScopeUpdateScope B();
    ScopeUpdateScope endRestartGroup();
    boolean R(Object value);
    boolean c(boolean value);
    boolean g(float value);
    boolean i(int value);
    boolean j(long value);
    boolean l(Object value);
    <X> X T(CompositionLocal<X> key);
}
