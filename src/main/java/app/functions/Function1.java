/*
 * Declares a function type taking one Object argument and returning an Object.
 */
package app.functions;

import functiontypes.FunctionType;

public interface Function1 extends FunctionType {
    Object invoke(Object obj);
}
