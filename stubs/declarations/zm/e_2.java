// Compile-time declaration of rx.Scheduler (see stubs/mapping.txt).
package zm;

public abstract class e_2 extends rx.Scheduler {
}
