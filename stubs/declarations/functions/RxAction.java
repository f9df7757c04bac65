// Compile-time declaration of rx.functions.Action0 (see stubs/mapping.txt).
package functions;

public interface RxAction extends rx.functions.Action0 {
}
