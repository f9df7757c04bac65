// Compile-time declaration of androidx.appcompat.app.AppCompatActivity (see stubs/mapping.txt).
package androidx.appcompat.app;

public class d_2 extends AppCompatActivity {
    public a_2 getSupportActionBar() { throw new UnsupportedOperationException(); }
}
