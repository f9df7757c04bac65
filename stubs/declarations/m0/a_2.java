// Compile-time declaration of androidx.compose.material.icons.Icons.AutoMirrored.Filled (see stubs/mapping.txt).
package m0;

public final class a_2 {
    public static a_2 a;
}
