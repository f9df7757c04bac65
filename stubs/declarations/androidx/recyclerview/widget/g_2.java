// Compile-time declaration of androidx.recyclerview.widget.DefaultItemAnimator (see stubs/mapping.txt).
package androidx.recyclerview.widget;

public class g_2 extends DefaultItemAnimator {
}
