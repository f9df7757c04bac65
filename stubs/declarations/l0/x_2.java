// Compile-time declaration of androidx.compose.material.Colors (see stubs/mapping.txt).
package l0;

public final class x_2 {
}
