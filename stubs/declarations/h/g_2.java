// Compile-time declaration of androidx.activity.result.PickVisualMediaRequest (see stubs/mapping.txt).
package h;

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VisualMediaType;

public final class g_2 {
    public static final class a_2 {
        public a_2 b(VisualMediaType mediaType) { throw new UnsupportedOperationException(); }
        public g_2 a() { throw new UnsupportedOperationException(); }
    }
}
