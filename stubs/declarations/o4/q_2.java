// Compile-time declaration of androidx.room.RoomDatabase (see stubs/mapping.txt).
package o4;

/**
 * Each method throws, whereas RoomDatabase performs the call.
 */
public abstract class q_2 {
    public void d() { throw new UnsupportedOperationException(); }
    public void e() { throw new UnsupportedOperationException(); }
    public void i() { throw new UnsupportedOperationException(); }
    public void B() { throw new UnsupportedOperationException(); }
}
