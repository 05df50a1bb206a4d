/*
 * Two-argument callback over Object values, returning Object; extends LambdaBase.
 */
package app.functions;

import lambda.LambdaBase;

public interface BinaryFunction extends LambdaBase {
    Object invoke(Object obj, Object obj2);
}
