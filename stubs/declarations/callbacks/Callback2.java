// Compile-time declaration of rx.functions.Action0 (see stubs/mapping.txt).
package callbacks;

public interface Callback2 extends dn.a_2 {
}
