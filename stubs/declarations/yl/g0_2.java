// Compile-time declaration of okhttp3.TlsVersion (see stubs/mapping.txt).
package yl;

public enum g0_2 {
    TLS_1_2
}
