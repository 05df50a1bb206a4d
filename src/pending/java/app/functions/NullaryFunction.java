/*
 * No-argument callback returning an Object value; extends LambdaBase.
 */
package app.functions;

import lambda.LambdaBase;

public interface NullaryFunction extends LambdaBase {
    Object invoke();
}
