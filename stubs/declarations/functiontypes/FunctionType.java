// Compile-time declaration of kotlin.Function (see stubs/mapping.txt).
package functiontypes;

public interface FunctionType<R> extends kotlin.Function<R> {
}
