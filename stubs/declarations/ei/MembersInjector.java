// Compile-time declaration of dagger.MembersInjector (see stubs/mapping.txt).
package ei;

public interface MembersInjector<T> extends dagger.MembersInjector<T> {
}
