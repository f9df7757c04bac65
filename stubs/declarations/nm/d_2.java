// Compile-time declaration of okio.BufferedSink (see stubs/mapping.txt).
package nm;

public interface d_2 extends okio.Sink {
    long S(okio.Source s) throws java.io.IOException;
}
