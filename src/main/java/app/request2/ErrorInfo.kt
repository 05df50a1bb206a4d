/*
 * An error's code and message, plus whether a retry is allowed.
 */
package app.request2

class ErrorInfo(val code:Int, val message:String, val retryable:Boolean)
