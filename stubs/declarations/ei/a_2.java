// Compile-time declaration of dagger.MembersInjector (see stubs/mapping.txt).
package ei;

public interface a_2<T> {
    default void c(T t) { throw null; }
}
