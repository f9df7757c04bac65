/*
 * Declares a function type that takes no arguments and returns an Object.
 */
package app.functions;

import functiontypes.FunctionType;

public interface Thunk extends FunctionType {
    Object invoke();
}
