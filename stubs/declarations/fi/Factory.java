// Compile-time declaration of dagger.internal.Factory (see stubs/mapping.txt).
package fi;

public interface Factory<T> extends dagger.internal.Factory<T> {
}
