/*
 * IS_TESTING records whether the surefire.test.class.path property is set; subclasses must sit in
 * this package, since the constructor is package-private.
 */
package barcode.encoding;

/**
 * Exception that doesn't fill in its stack trace.
 */
 
public abstract class LightweightException extends Exception {

  protected static final boolean IS_TESTING = System.getProperty("surefire.test.class.path") != null;
  protected static final StackTraceElement[] EMPTY_STACK = {};

  LightweightException() {
  }

  @Override
  public final synchronized Throwable fillInStackTrace() {
    return null;
  }

}
