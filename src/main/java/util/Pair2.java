package util;

import android.util.Pair;

/**
 * Two values kept together.
 */
public class Pair2<F, S> extends Pair<F, S> {
    public Pair2(F first, S second) {
        super(first, second);
    }
}
