// Compile-time declaration of rx.functions.Func1 (see stubs/mapping.txt).
package callbacks;

public interface ApiService extends dn.g_2<Object, Object> {
}
