/*
 * Four-argument callback; its method is named invokeWithFour rather than invoke.
 */
package app.functions;

import lambda.LambdaBase;

public interface QuaternaryFunction extends LambdaBase {
    Object invokeWithFour(Object obj, Object obj2, Object obj3, Object obj4);
}
