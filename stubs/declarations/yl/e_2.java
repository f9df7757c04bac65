// Compile-time declaration of okhttp3.Call (see stubs/mapping.txt).
package yl;

public interface e_2 {
    b0_2 request();
    d0_2 execute() throws java.io.IOException;
    void cancel();
    boolean isCanceled();
}
