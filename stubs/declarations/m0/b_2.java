// Compile-time declaration of androidx.compose.material.icons.Icons (see stubs/mapping.txt).
package m0;

public final class b_2 {
    public static final class a_2 {
        public static m0.b_2.a_2 a;
    }
}
