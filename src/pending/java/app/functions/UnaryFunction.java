/*
 * One-argument callback over an Object value, returning Object; extends LambdaBase.
 */
package app.functions;

import lambda.LambdaBase;

public interface UnaryFunction extends LambdaBase {
    Object invoke(Object obj);
}
