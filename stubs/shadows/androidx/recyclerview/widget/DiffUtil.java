// Compile-time view of androidx.recyclerview.widget.DiffUtil with the minified members of Callback (see stubs/mapping.txt).
package androidx.recyclerview.widget;

public class DiffUtil {
    /**
     * This throws here. The real method diffs both lists through the callback and returns a
     * DiffResult.
     */
    public static DiffResult calculateDiff(Callback cb) { throw new UnsupportedOperationException(); }

    public abstract static class Callback {
        public abstract int e();
        public abstract int d();
        public abstract boolean a(int oldPos, int newPos);
        public abstract boolean b(int oldPos, int newPos);
    }

    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T a, T b);
        public abstract boolean areContentsTheSame(T a, T b);
    }

    public static class DiffResult {
        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) { throw new UnsupportedOperationException(); }
    }
}
