/*
 * Declares a function type taking four Object arguments and returning an Object.
 */
package app.functions;

import functiontypes.FunctionType;

public interface QuaternaryFunction extends FunctionType {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
