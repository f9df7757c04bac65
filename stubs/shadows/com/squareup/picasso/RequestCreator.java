// Compile-time view of com.squareup.picasso.RequestCreator with minified members (see stubs/mapping.txt).
package com.squareup.picasso;

import android.widget.ImageView;

/**
 * Every method here throws UnsupportedOperationException; Picasso's builder methods return the
 * same creator for chaining, and into starts loading into the view.
 */
public class RequestCreator {
    public RequestCreator placeholder(int res) { throw new UnsupportedOperationException(); }
    public RequestCreator placeholder(android.graphics.drawable.Drawable d) { throw new UnsupportedOperationException(); }
    public RequestCreator error(int res) { throw new UnsupportedOperationException(); }
    public RequestCreator fit() { throw new UnsupportedOperationException(); }
    public RequestCreator resize(int w, int h) { throw new UnsupportedOperationException(); }
    public RequestCreator centerCrop() { throw new UnsupportedOperationException(); }
    public RequestCreator onlyScaleDown() { throw new UnsupportedOperationException(); }
    public RequestCreator transform(Transformation transformation) { throw new UnsupportedOperationException(); }
    public RequestCreator noFade() { throw new UnsupportedOperationException(); }
    public android.graphics.Bitmap get() throws java.io.IOException { throw new UnsupportedOperationException(); }
    public void into(ImageView view) { throw new UnsupportedOperationException(); }
    public void into(ImageView view, Callback callback) { throw new UnsupportedOperationException(); }
    public RequestCreator j(int res) { throw new UnsupportedOperationException(); }
    public RequestCreator c(int res) { throw new UnsupportedOperationException(); }
    public void f(ImageView view) { throw new UnsupportedOperationException(); }
    public void g(ImageView view, Callback callback) { throw new UnsupportedOperationException(); }
}
