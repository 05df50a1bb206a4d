/*
 * Three-argument callback over Object values, returning Object; extends LambdaBase.
 */
package app.functions;

import lambda.LambdaBase;

public interface TernaryFunction extends LambdaBase {
    Object invoke(Object obj, Object obj2, Object obj3);
}
