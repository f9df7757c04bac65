// Compile-time declaration of rx.Subscription (see stubs/mapping.txt); same as the Rx declarations' zm.i_2, keep theirs on merge.
package zm;

public interface i_2 {
    boolean a();
    void b();
}
