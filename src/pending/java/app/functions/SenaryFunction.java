/*
 * Six-argument callback over Object values, returning Object; extends LambdaBase.
 */
package app.functions;

import lambda.LambdaBase;

public interface SenaryFunction extends LambdaBase {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6);
}
