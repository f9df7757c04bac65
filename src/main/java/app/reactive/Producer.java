/*
 * Exposes a value directly through get and also as a b_2 through asSingle.
 */
package app.reactive;

import zm.b_2;

public interface Producer<T> {
    T get();
    b_2 asSingle();
}
