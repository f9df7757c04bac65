// Compile-time declaration of androidx.compose.material3.ButtonColors (see stubs/mapping.txt).
package q0;

public final class h_2 {
}
