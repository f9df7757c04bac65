/*
 * Declares a function type taking three Object arguments and returning an Object.
 */
package app.functions;

import functiontypes.FunctionType;

public interface TernaryFunction extends FunctionType {
    Object invoke(Object obj, Object obj2, Object obj3);
}
