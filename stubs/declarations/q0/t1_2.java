// Compile-time declaration of androidx.compose.material3.TopAppBarColors (see stubs/mapping.txt).
package q0;

public final class t1_2 {
}
