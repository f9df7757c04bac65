// Compile-time declaration of androidx.compose.material.ButtonColors (see stubs/mapping.txt).
package l0;

public interface s_2 extends androidx.compose.material.ButtonColors {
}
