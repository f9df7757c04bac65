// Compile-time declaration of androidx.compose.material.AndroidAlertDialog_androidKt (see stubs/mapping.txt).
package androidx.compose.material;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Both overloads throw UnsupportedOperationException, whereas Compose shows a dialog window built
 * from these composables.
 */
public final class AndroidAlertDialog_androidKt {
    public static void AlertDialog(Function0 p0, Function2 p1, androidx.compose.ui.Modifier p2, Function2 p3, Function2 p4, Function2 p5, androidx.compose.ui.graphics.Shape p6, long p7, long p8, androidx.compose.ui.window.DialogProperties p9, androidx.compose.runtime.Composer p10, int p11, int p12) { throw new UnsupportedOperationException(); }
    public static void AlertDialog(Function0 p0, Function2 p1, androidx.compose.ui.Modifier p2, Function2 p3, Function2 p4, androidx.compose.ui.graphics.Shape p5, long p6, long p7, androidx.compose.ui.window.DialogProperties p8, androidx.compose.runtime.Composer p9, int p10, int p11) { throw new UnsupportedOperationException(); }
}
