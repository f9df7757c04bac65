// Compile-time view of androidx.core.app.NotificationCompat with minified Builder and BigTextStyle members (see stubs/mapping.txt).
package androidx.core.app;

import android.app.PendingIntent;

public class NotificationCompat {
    public static final int PRIORITY_MAX = 2;
    public static final int VISIBILITY_PUBLIC = 1;

    /**
     * Every Builder member here throws UnsupportedOperationException. The real builder records
     * each setting and returns itself, and its build() returns a Notification.
     */
    public static class Builder {
        public Builder(android.content.Context context, String channelId) { throw new UnsupportedOperationException(); }
        public android.app.Notification build() { throw new UnsupportedOperationException(); }
        public Builder setSound(android.net.Uri sound) { throw new UnsupportedOperationException(); }
        public Builder setStyle(Style style) { throw new UnsupportedOperationException(); }
        public Builder e(boolean autoCancel) { throw new UnsupportedOperationException(); }
        public Builder h(int color) { throw new UnsupportedOperationException(); }
        public Builder i(PendingIntent intent) { throw new UnsupportedOperationException(); }
        public Builder j(CharSequence text) { throw new UnsupportedOperationException(); }
        public Builder k(CharSequence title) { throw new UnsupportedOperationException(); }
        public Builder u(int priority) { throw new UnsupportedOperationException(); }
        public Builder v(boolean showWhen) { throw new UnsupportedOperationException(); }
        public Builder w(int icon) { throw new UnsupportedOperationException(); }
        public Builder z(CharSequence ticker) { throw new UnsupportedOperationException(); }
        public Builder B(int visibility) { throw new UnsupportedOperationException(); }
    }

    public abstract static class Style {
    }

    public static class BigTextStyle extends Style {
        public BigTextStyle h(CharSequence text) { throw new UnsupportedOperationException(); }
    }
}
