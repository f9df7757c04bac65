// Compile-time declaration of androidx.compose.runtime.livedata.LiveDataAdapterKt (see stubs/mapping.txt).
package androidx.compose.runtime.livedata;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.lifecycle.LiveData;

/**
 * Both throw NullPointerException; Compose returns State following the LiveData.
 */
public final class LiveDataAdapterKt {
    public static State observeAsState(LiveData data, Composer composer, int changed) { throw null; }
    public static State observeAsState(LiveData data, Object initial, Composer composer, int changed) { throw null; }
}
