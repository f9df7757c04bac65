// Compile-time declaration of androidx.appcompat.widget.AppCompatEditText (see stubs/mapping.txt).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class k_2 extends AppCompatEditText {
    public k_2(Context c) { super(c); }
    public k_2(Context c, AttributeSet a) { super(c, a); }
    public k_2(Context c, AttributeSet a, int s) { super(c, a, s); }
}
