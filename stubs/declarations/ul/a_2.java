// Compile-time declaration of app.scanner.ZXingScannerView, the app's copy of the dm7 scanner view (see stubs/mapping.txt).
package ul;

public class a_2 extends tl.a_2 {
    public a_2(android.content.Context context) { super(context); }
    public void n(b_2 handler) { throw new UnsupportedOperationException(); }
    public void setResultHandler(b_2 handler) { throw new UnsupportedOperationException(); }

    public interface b_2 {
        void b(com.google.zxing.Result result);
    }
}
