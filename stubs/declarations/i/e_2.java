// Compile-time declaration of androidx.activity.result.contract.ActivityResultContracts$PickVisualMedia (see stubs/mapping.txt).
package i;

import androidx.activity.result.contract.ActivityResultContracts;

public class e_2 extends ActivityResultContracts.PickVisualMedia {
    public static boolean f(android.content.Context context) { throw new UnsupportedOperationException(); }

    public static final class b_2 implements ActivityResultContracts.PickVisualMedia.VisualMediaType {
        public static final b_2 a = null;
    }
}
