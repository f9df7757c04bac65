/*
 * Declares a function type taking six Object arguments and returning an Object.
 */
package app.functions;

import functiontypes.FunctionType;

public interface QuinaryFunction extends FunctionType {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6);
}
