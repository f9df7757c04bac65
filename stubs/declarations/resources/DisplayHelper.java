// Compile-time declaration of me.dm7.barcodescanner.core.DisplayUtils (see stubs/mapping.txt).
package resources;

public class DisplayHelper {
    public static int getScreenOrientation(android.content.Context context) { throw new UnsupportedOperationException(); }
}
