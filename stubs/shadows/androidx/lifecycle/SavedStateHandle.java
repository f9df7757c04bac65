// Compile-time view of androidx.lifecycle.SavedStateHandle as a subtype of its minified name m0_2 (see stubs/mapping.txt).
package androidx.lifecycle;

public final class SavedStateHandle extends m0_2 {
}
