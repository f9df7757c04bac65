// Stand-in for z.f_2 = LazyListSnapLayoutInfoProviderKt: the code calls the Compose 1.5
// rememberSnapFlingBehavior(LazyListState), which 1.7.6 replaced by an overload that adds
// a SnapPosition; this passes the call on with the default position.
package z;

import androidx.compose.foundation.gestures.snapping.LazyListSnapLayoutInfoProviderKt;
import androidx.compose.foundation.lazy.LazyListState;

public final class f_2 {
    public static x.w_2 e(c0.z_2 state, androidx.compose.runtime.Composer composer, int changed) {
        return (x.w_2) (Object) LazyListSnapLayoutInfoProviderKt.rememberSnapFlingBehavior(
                (LazyListState) (Object) state, null, composer, changed & 14, 2);
    }
}
