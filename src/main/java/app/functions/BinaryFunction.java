/*
 * Declares a function type taking two Object arguments and returning an Object.
 */
package app.functions;

import functiontypes.FunctionType;

public interface BinaryFunction extends FunctionType {
    Object invoke(Object obj, Object obj2);
}
