// Compile-time declaration of androidx.lifecycle.ViewModel (see stubs/mapping.txt).
package androidx.lifecycle;

public abstract class x0_2 extends ViewModel {
}
