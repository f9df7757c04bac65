// Compile-time declaration of androidx.compose.runtime.livedata.LiveDataAdapterKt (see stubs/mapping.txt).
package b1;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LiveData;
import s0.o3_2;

public final class b_2 {
    public static o3_2 a(LiveData data, Object initial, Composer composer, int changed) { throw null; }
    public static o3_2 b(LiveData data, Composer composer, int changed) { throw null; }
}
