// Compile-time declaration of androidx.dynamicanimation.animation.FloatPropertyCompat (see stubs/mapping.txt).
package x3;

public abstract class c_2<T> {
}
