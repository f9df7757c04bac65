// Compile-time declaration of androidx.sqlite.db.SupportSQLiteStatement (see stubs/mapping.txt).
package s4;

public interface k_2 {
    void v0(int index);
    void q(int index, String value);
    void R(int index, long value);
    int u();
}
