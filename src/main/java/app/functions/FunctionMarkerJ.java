/*
 * Declares an interface that extends FunctionType and adds no methods.
 */
package app.functions;

import functiontypes.FunctionType;

public interface FunctionMarkerJ extends FunctionType {
}
