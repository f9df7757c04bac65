// Compile-time declaration of androidx.compose.ui.graphics.Paint (see stubs/mapping.txt).
package l1;

public interface a4_2 extends androidx.compose.ui.graphics.Paint {
    void u(long color);
    void e(boolean antiAlias);
    android.graphics.Paint k();
}
