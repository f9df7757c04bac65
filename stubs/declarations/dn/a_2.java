// Compile-time declaration of rx.functions.Action0 (see stubs/mapping.txt).
package dn;

public interface a_2 extends rx.functions.Action0 {
}
