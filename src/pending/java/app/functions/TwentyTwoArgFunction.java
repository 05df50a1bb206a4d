/*
 * Extends LambdaBase without declaring any method of its own.
 */
package app.functions;

import lambda.LambdaBase;

public interface TwentyTwoArgFunction extends LambdaBase {
}
